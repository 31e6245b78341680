/*
 * Looks up the menu dialog's confirm, rate and action buttons once, over the dialog's root view,
 * and holds them as final fields.
 */
package com.android.pianotilesgame.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import com.soldevo.ozunapianotiles.R;

public class MenuDialogBinding extends LayoutBinding {
    public final Button confirmButton;
    public final Button rateButton;
    public final Button actionButton;

    public MenuDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        confirmButton = root.findViewById(R.id.confirm_button);
        rateButton = root.findViewById(R.id.rate_button);
        actionButton = root.findViewById(R.id.action_button);
    }
}
