/*
 * Turns a layout resource id into its binding class, built over an already inflated root view, and
 * turns a root view's layout tag back into a layout id.
 */
package android.databinding;

import android.view.View;

import com.android.pianotilesgame.databinding.ActivityMainBinding;
import com.android.pianotilesgame.databinding.ConsentDialogBinding;
import com.android.pianotilesgame.databinding.HolderItemBinding;
import com.android.pianotilesgame.databinding.MenuDialogBinding;
import com.soldevo.ozunapianotiles.R;

/**
 * Maps the app's binding layouts to their binding classes for DataBindingUtil.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * A layout id outside these four cases falls through to null, so the caller gets no binding
     * for it.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.holder_item:
                return new HolderItemBinding(component, view);
            case R.layout.consent_dialog:
                return new ConsentDialogBinding(component, view);
            case R.layout.menu_dialog:
                return new MenuDialogBinding(component, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a missing tag becomes an empty
        // string, which matches no case and yields 0; for example "layout/menu_dialog_0" returns
        // R.layout.menu_dialog.
        switch (tag == null ? "" : tag) {
            case "layout/holder_item_0":
                return R.layout.holder_item;
            case "layout/consent_dialog_0":
                return R.layout.consent_dialog;
            case "layout/menu_dialog_0":
                return R.layout.menu_dialog;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
