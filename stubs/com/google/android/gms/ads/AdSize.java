/*
 * Stand-in for Google Mobile Ads' banner size, which no registry here serves. Only the members this app calls.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Has no width or height, unlike the library's, which has getWidth and getHeight.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
