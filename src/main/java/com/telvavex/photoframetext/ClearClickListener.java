/*
 * Dialog button listener that empties the text list of the AddText activity's canvas, holding that
 * list's lock while clearing so other code synchronized on it does not interleave.
 */
package com.telvavex.photoframetext;

import android.content.DialogInterface;

class ClearClickListener implements
        DialogInterface.OnClickListener {
    final AddText activity;
    ClearClickListener(AddText act)
    {
        this.activity=act;
    }
    @Override
       public void onClick(DialogInterface dialog, int which) {
           synchronized (activity.canvas.texts) {
               activity.canvas.texts.clear();
           }
       }


   }
