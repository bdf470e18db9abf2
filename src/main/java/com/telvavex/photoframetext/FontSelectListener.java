/*
 * Spinner selection listener that records the chosen font name in the AddText activity's
 * selectedFont, looking it up by position in the names array it was given.
 */
package com.telvavex.photoframetext;

import android.view.View;
import android.widget.AdapterView;

class FontSelectListener implements AdapterView.OnItemSelectedListener {
    final AddText activity;
    final String[] fontNames;
    FontSelectListener(AddText activity,String[] fontNames) {
        this.activity=activity;
        this.fontNames=fontNames;
    }
    @Override
    public void  onItemSelected(AdapterView<?> parent, View view,
                                int pos, long id) {
        // pos indexes fontNames directly, so the array must list fonts in the same order as the
        // spinner items.
        activity.selectedFont = fontNames[pos];
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
