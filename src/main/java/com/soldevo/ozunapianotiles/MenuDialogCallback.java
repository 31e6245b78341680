/*
 * Callback for the menu dialog: onBind wires three buttons. Confirm finishes the activity and
 * closes the dialog, rate opens this app's store page, and action opens the publisher apps; each
 * reaches the activity through this callback.
 */
package com.soldevo.ozunapianotiles;

import android.content.DialogInterface;

import com.android.pianotilesgame.databinding.MenuDialogBinding;
import com.soldevo.ozunapianotiles.support.BindingDialog;

class MenuDialogCallback extends BindingDialog.Callback<MenuDialogBinding> {
    final MainActivity activity;

    MenuDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void onBind(DialogInterface dialog, MenuDialogBinding b) {
        b.confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
        b.rateButton.setOnClickListener(new RateClickListener(this));
        b.actionButton.setOnClickListener(new ActionClickListener(this));
    }
}
