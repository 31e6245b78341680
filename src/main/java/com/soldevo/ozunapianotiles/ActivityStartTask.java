/*
 * Deferred start step: running it calls the activity's initialize with the saved state and a
 * MainSetupTask that reaches the activity back through this task.
 */
package com.soldevo.ozunapianotiles;

import android.os.Bundle;

class ActivityStartTask implements Runnable {
    final MainActivity activity;
    final Bundle savedState;

    ActivityStartTask(MainActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    public void run() {
        activity.initialize(savedState, new MainSetupTask(this));
    }
}
