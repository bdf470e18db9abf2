/*
 * Start screen: shows the splash layout with fonts wrapped by Calligraphy, loads an interstitial
 * ad on about one launch in three, and opens the frame chooser when its button is pressed.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    Random random;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    public void loadInterstitialAd(){
        // A new request is built on each call, and SplashAdListener is given this activity.
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new SplashAdListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        random = new Random(System.nanoTime());
        // nextInt(3) returns 0, 1 or 2, so only one value in three triggers the ad.
        if(random.nextInt(3)==1) {
            loadInterstitialAd();
        }

    }
    public void startApp(View view){
        // The splash is not finished, so back from the chooser returns here.
        Intent startAppIntent = new Intent(this,SelectFrame.class);
        startActivity(startAppIntent);
    }
}
