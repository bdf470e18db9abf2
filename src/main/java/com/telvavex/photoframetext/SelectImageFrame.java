/*
 * Counterpart of SelectFrame for image frames (selectedType 1): showFrames swaps back to
 * SelectFrame and finishes this screen, and showImageFrames does nothing.
 */
package com.telvavex.photoframetext;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class SelectImageFrame extends FrameSelectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        selectedType=1;
        super.onCreate(savedInstanceState);

    }
    @Override
    public void showFrames(View view){
        Intent intent = new Intent(this,SelectFrame.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showImageFrames(View view){

    }
}
