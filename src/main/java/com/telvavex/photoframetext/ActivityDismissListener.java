/*
 * Dialog button listener that closes the dialog whose button was pressed by dismissing it,
 * whichever button that was.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

class ActivityDismissListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;
    ActivityDismissListener(MainActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
