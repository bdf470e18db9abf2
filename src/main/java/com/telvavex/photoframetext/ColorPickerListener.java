package com.telvavex.photoframetext;

import yuku.ambilwarna.a_2;
import yuku.ambilwarna.m;

/**
 * Both callbacks are empty, so confirming or cancelling here changes nothing in the activity.
 */
class ColorPickerListener implements m {
    final AddText activity;

    ColorPickerListener(AddText act) {
        activity = act;
    }
    @Override
    public void a(a_2 dialog) {
        // cancel was selected by the user
    }

    @Override
    public void a(a_2 dialog, int color) {
        // color is the color selected by the user.
    }
}
