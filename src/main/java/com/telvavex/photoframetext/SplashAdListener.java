/*
 * Splash screen ad listener that shows the activity's interstitial ad once loading completes,
 * after checking that the ad reports itself loaded.
 */
package com.telvavex.photoframetext;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        super();
        this.activity=activity;
    }
    @Override
    public void onAdLoaded()
    {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
