/*
 * Supplies the data-binding lifecycle for the view-only bindings: construction tags the root view,
 * and every update hook either does nothing or returns false.
 */
package com.android.pianotilesgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base of the app's bindings: they bind views only, no variables or expressions.
 */
abstract class LayoutBinding extends ViewDataBinding {
    LayoutBinding(DataBindingComponent component, View root) {
        // Zero is the count of observed local fields, and setRootTag stores this binding on the
        // root so DataBindingUtil.getBinding can return it later.
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
