/*
 * Stand-in for the Google Mobile Ads library (com.google.android.gms.ads), which no registry here
 * serves. Written from the calls in this project only. No ad is ever loaded.
 */
package com.google.android.gms.ads;

/** Receives ad events; subclasses override what they need. */
public class AdListener {

    public void onAdClosed() {
    }
}
