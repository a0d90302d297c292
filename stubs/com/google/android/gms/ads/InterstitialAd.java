// Stand-in for the ads library's full-screen ad (not served here; ads are a service): no ad ever
// arrives, so isLoaded stays false and every screen goes on as it does without an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Never calls onAdClosed, unlike the library.
     */
    public void setAdListener(AdListener listener) {
    }
}
