/*
 * Stand-in for the ad SDK's interstitial: there is no ad service here, so it loads and shows
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Does nothing; the SDK's show() opens a loaded full-screen ad.
     */
    public void show() {
    }
}
