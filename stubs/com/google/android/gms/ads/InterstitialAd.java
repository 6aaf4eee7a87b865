/*
 * Stand-in for the Google Mobile Ads library (com.google.android.gms.ads), which no registry here
 * serves. Written from the calls in this project only. No ad is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: isLoaded() is always false and show() does nothing. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
