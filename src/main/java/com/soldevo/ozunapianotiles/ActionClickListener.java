/*
 * Click handler for the menu dialog's action button; each click calls openPublisherApps on the
 * callback's activity.
 */
package com.soldevo.ozunapianotiles;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MenuDialogCallback holder;

    ActionClickListener(MenuDialogCallback holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.activity.openPublisherApps();
    }
}
