/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whichever button it
 * was, without raising a cancel event.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

class DialogDismissListener implements
        DialogInterface.OnClickListener {
    final AddText activity;
    DialogDismissListener(AddText act) {
        activity = act;
    }
    @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }


}
