/*
 * Fragment holding a banner ad: it inflates fragment_ad, and once the host activity is created it
 * sends a plain default ad request to the ad view.
 */
package com.telvavex.photoframetext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdFragment extends Fragment {

    public AdFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    // Loads the banner ad into the host's ad view
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is looked up through the activity rather than this fragment, so it must be in
        // the activity's view tree by the time onActivityCreated runs.
        AdView mAdView = (AdView) getActivity().findViewById(R.id.adView);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        mAdView.loadAd(adRequest);
    }
}
