/*
 * Shows the activity's interstitial ad as soon as it finishes loading, reading the ad from the
 * activity at that moment.
 */
package com.telvavex.photoframetext;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener
{
	final DoneActivity activity;
	
	AdLoadedListener(DoneActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Display ad on load
	 */
	@Override
	public void onAdLoaded()
	{
		activity.interstitialAd.show();
	}
}
