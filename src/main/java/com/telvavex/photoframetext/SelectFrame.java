/*
 * Frame chooser for the plain frame type (selectedType 0); showFrames does nothing, and
 * showImageFrames opens SelectImageFrame and finishes this screen so back does not return here.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class SelectFrame extends FrameSelectActivity{
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Set before super.onCreate so it is in place when the onCreate of FrameSelectActivity
        // runs.
        selectedType=0;
        super.onCreate(savedInstanceState);

    }
    @Override
    public void showFrames(View view){

    }
    @Override
    public void showImageFrames(View view){
        Intent intent = new Intent(this,SelectImageFrame.class);
        startActivity(intent);
        finish();
    }

}
