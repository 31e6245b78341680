/*
 * A sticky header decoration for the given header view that also holds a reference to a
 * MainSetupTask.
 */
package com.soldevo.ozunapianotiles;

import android.view.View;

import com.soldevo.ozunapianotiles.support.StickyHeaderDecoration;

class ListScrollListener extends StickyHeaderDecoration {
    final MainSetupTask task;

    ListScrollListener(MainSetupTask task, View header, boolean sticky) {
        super(header, sticky);
        this.task = task;
    }
}
