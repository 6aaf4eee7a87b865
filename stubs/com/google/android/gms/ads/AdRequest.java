/*
 * Stand-in for the Google Mobile Ads library (com.google.android.gms.ads), which no registry here
 * serves. Written from the calls in this project only. No ad is ever loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
