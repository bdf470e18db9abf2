package com.telvavex.photoframetext;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Both callbacks are empty, so confirming or cancelling here changes nothing in the activity.
 */
class ColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final AddText activity;

    ColorPickerListener(AddText act) {
        activity = act;
    }
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        // cancel was selected by the user
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // color is the color selected by the user.
    }
}
