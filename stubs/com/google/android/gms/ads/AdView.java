/*
 * Stand-in for Google Mobile Ads' banner view, which no registry here serves: an empty view of the
 * requested size that shows no ad. Only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
