/*
 * Dialog button listener that cancels the dialog whose button was pressed, whichever button it
 * was, so any cancel listener on that dialog also runs.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

class CancelClickListener implements
        DialogInterface.OnClickListener{
    final AddText activity;
    CancelClickListener(AddText act) {
        activity = act;


    }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
