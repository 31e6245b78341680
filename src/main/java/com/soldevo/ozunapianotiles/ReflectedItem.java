/*
 * Item whose resource id is read by reflection from the static int field at index in fields, whose
 * title is label in title case, and whose height is fixed at 10. Any other kind of field makes
 * getInt throw.
 */
package com.soldevo.ozunapianotiles;

import com.soldevo.ozunapianotiles.model.Item;
import com.soldevo.ozunapianotiles.support.ViewTextUtils;

import java.lang.reflect.Field;

class ReflectedItem extends Item {
    final MainActivity activity;
    final Field[] fields;
    final int index;
    final String label;

    ReflectedItem(MainActivity activity, Field[] fields, int index, String label) throws IllegalAccessException {
        this.activity = activity;
        this.fields = fields;
        this.index = index;
        this.label = label;
        // value of the static resource field
        resourceId = this.fields[this.index].getInt(null);
        title = ViewTextUtils.toTitleCase(this.label);
        height = 10.0f;
    }
}
