/*
 * Sets process-wide defaults at startup: Calligraphy's default font and fontPath attribute, then
 * loads AsyncTask so its static initialisation runs on the main thread, ignoring any failure.
 */
package com.telvavex.photoframetext;

import android.app.Application;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class CFTApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DidactGothic.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

    }
}
