/*
 * Stand-in for the ad service's AdListener (stubs/, see README): told when an ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
