/*
 * Rate button handler: it opens the store page for this app's own package name through the menu's
 * activity.
 */
package com.soldevo.ozunapianotiles;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final MenuDialogCallback holder;

    RateClickListener(MenuDialogCallback holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.activity.openStorePage(holder.activity.getPackageName());
    }
}
