/*
 * Opens one private preferences file when the process starts and offers static boolean writes and
 * reads on it, with reads giving false for unset keys.
 */
package com.soldevo.ozunapianotiles;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("app", MODE_PRIVATE);
    }

    /**
     * Needs onCreate to have run first, since preferences is null until then; apply() saves
     * asynchronously.
     */
    static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
