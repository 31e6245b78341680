/*
 * Callback for the consent dialog: it sends accept clicks to ConsentAcceptListener, which runs
 * onAccept, and decline clicks to ConsentDeclineListener, which finishes the activity.
 */
package com.soldevo.ozunapianotiles;

import android.content.DialogInterface;

import com.android.pianotilesgame.databinding.ConsentDialogBinding;
import com.soldevo.ozunapianotiles.support.BindingDialog;

class ConsentDialogCallback extends BindingDialog.Callback<ConsentDialogBinding> {
    final MainActivity activity;
    final Runnable onAccept;

    ConsentDialogCallback(MainActivity activity, Runnable onAccept) {
        this.activity = activity;
        this.onAccept = onAccept;
    }

    /**
     * Run by BindingDialog.show before the dialog appears, so both buttons hold the current dialog
     * to dismiss.
     */
    public void onBind(DialogInterface dialog, ConsentDialogBinding b) {
        b.acceptButton.setOnClickListener(new ConsentAcceptListener(this, dialog));
        b.declineButton.setOnClickListener(new ConsentDeclineListener(this, dialog));
    }
}
