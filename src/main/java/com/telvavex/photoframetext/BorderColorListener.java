/*
 * Takes the colour confirmed in an AmbilWarna picker and writes it to the canvas view's
 * backgroundColor field; the field is read later, not redrawn here.
 */
package com.telvavex.photoframetext;

import yuku.ambilwarna.AmbilWarnaDialog;

class BorderColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final private MainActivity activity;

    BorderColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Only stores the colour. Cancelling leaves the previous colour in place.
        activity.canvasView.backgroundColor = color;
    }


}
