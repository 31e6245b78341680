/*
 * Accept handler of the consent dialog: it stores ads_consent as true through App, runs the
 * owner's onAccept action, then dismisses the dialog.
 */
package com.soldevo.ozunapianotiles;

import android.content.DialogInterface;
import android.view.View;

class ConsentAcceptListener implements View.OnClickListener {
    final ConsentDialogCallback owner;
    final DialogInterface dialog;

    ConsentAcceptListener(ConsentDialogCallback owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        App.putBoolean("ads_consent", true);
        owner.onAccept.run();
        dialog.dismiss();
    }
}
