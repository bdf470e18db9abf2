/*
 * A dialog button listener that just closes the dialog it was pressed in; the given activity is
 * kept in a field.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
