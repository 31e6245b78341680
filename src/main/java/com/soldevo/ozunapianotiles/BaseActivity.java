/*
 * Gives activities helpers to run a setup task, attach a loading banner ad to a container, and
 * open a package's store listing.
 */
package com.soldevo.ozunapianotiles;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * savedState is ignored; the task runs at once on the calling thread, before this method
     * returns.
     */
    void initialize(Bundle savedState, Task task) {
        task.run();
    }

    AdView createBanner(AdSize size, ViewGroup container) {
        AdView adView = new AdView(this);
        adView.setAdSize(size);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    void openStorePage(String packageName) {
        // For package a.b the market path is details?id=a.b and the web path is
        // apps/details?id=a.b.
        openStore("details?id=" + packageName, "apps/details?id=" + packageName);
    }

    void openStore(String marketPath, String webPath) {
        try {
            // If no installed app handles the market scheme, startActivity throws
            // ActivityNotFoundException and the web store page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + webPath)));
        }
    }

    class Task implements Runnable {
        @Override
        public void run() {
        }
    }
}
