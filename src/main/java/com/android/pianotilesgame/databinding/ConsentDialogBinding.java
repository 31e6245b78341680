/*
 * Looks up the consent dialog's accept and decline buttons once, when the binding is built over
 * the dialog's root view, and holds them as final fields.
 */
package com.android.pianotilesgame.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.Button;

import com.soldevo.ozunapianotiles.R;

public class ConsentDialogBinding extends LayoutBinding {
    public final Button acceptButton;
    public final Button declineButton;

    public ConsentDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        acceptButton = root.findViewById(R.id.accept_button);
        declineButton = root.findViewById(R.id.decline_button);
    }
}
