package com.telvavex.photoframetext;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import yuku.ambilwarna.a_2;

class ColorConfirmListener implements
        View.OnClickListener {
final AddText activity;
    final EditText textInput;
    final a_2 colorPicker;
    final Dialog dialog;


    ColorConfirmListener(AddText act,EditText textInput, a_2 colorPicker, Dialog dialog)
    {
        this.activity=act;
        this.textInput = textInput;
        this.colorPicker = colorPicker;
        this.dialog = dialog;
    }
        @Override
        public void onClick(View v) {
        // Adds the typed text in the selected font, then sets its paint colour from
        // colorPicker.d() before closing the dialog.
        TextItem text = activity.canvas.addText(textInput.getText().toString(),activity.selectedFont);
            text.paint.setColor(colorPicker.d());
            dialog.dismiss();
        }
    }
