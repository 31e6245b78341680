/*
 * Confirm handler of the menu dialog: it finishes the owning activity, then dismisses the dialog,
 * whose dismiss runs the callback's onDismiss and clears the callback.
 */
package com.soldevo.ozunapianotiles;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MenuDialogCallback holder;
    final DialogInterface dialog;

    ConfirmClickListener(MenuDialogCallback holder, DialogInterface dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        holder.activity.finish();
        dialog.dismiss();
    }
}
