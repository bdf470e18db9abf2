/*
 * Links the add-text dialog to the text canvas: on a click of its confirm button, the dialog's
 * input field, the activity's current font choice and the embedded colour picker together yield
 * one new text item, and the dialog closes. The picker is read at click time, so the last slider
 * position counts, as AddTextTest relies on.
 */
package com.telvavex.photoframetext;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import yuku.ambilwarna.AmbilWarnaDialog;

class TextConfirmListener implements
        View.OnClickListener {
final AddText activity;
    final EditText textInput;
    final AmbilWarnaDialog colorPicker;
    final Dialog dialog;


    TextConfirmListener(AddText act,EditText textInput, AmbilWarnaDialog colorPicker, Dialog dialog)
    {
        this.activity=act;
        this.textInput = textInput;
        this.colorPicker = colorPicker;
        this.dialog = dialog;
    }
        @Override
        public void onClick(View v) {
        // Adds the typed text in the selected font, then sets its paint colour from
        // colorPicker.getColor() before closing the dialog.
        TextItem text = activity.canvas.addText(textInput.getText().toString(),activity.selectedFont);
            text.paint.setColor(colorPicker.getColor());
            dialog.dismiss();
        }
    }
