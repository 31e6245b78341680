/*
 * Decline handler of the consent dialog: it finishes the owning activity and then dismisses the
 * dialog, storing nothing, so onAccept never runs.
 */
package com.soldevo.ozunapianotiles;

import android.content.DialogInterface;
import android.view.View;

class ConsentDeclineListener implements View.OnClickListener {
    final ConsentDialogCallback owner;
    final DialogInterface dialog;

    ConsentDeclineListener(ConsentDialogCallback owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        owner.activity.finish();
        dialog.dismiss();
    }
}
