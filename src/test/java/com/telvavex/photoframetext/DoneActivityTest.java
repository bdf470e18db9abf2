/*
 * Robolectric tests for the final screen. Each test starts DoneActivity with the path of a 300x200
 * JPEG and checks that the image and banner are shown. Saving must write a new JPEG into a
 * Beautiframe folder under external storage, sharing must send a fresh copy, restarting may show
 * an interstitial, and the source image must be deleted only once the activity finishes.
 * CountingAd stands in for the real interstitial so that a show can be counted without loading an
 * ad.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/** DoneActivity, its banner and the interstitials. */
@RunWith(RobolectricTestRunner.class)
public class DoneActivityTest {
    private File image;
    private ActivityController<DoneActivity> controller;
    private DoneActivity activity;

    /** An interstitial that counts how often it is shown. */
    static class CountingAd extends InterstitialAd {
        /**
         * Number of show calls so far.
         */
        int shown;

        CountingAd(Context context) {
            super(context);
        }

        /**
         * Only counts, so nothing is loaded or displayed.
         */
        @Override
        public void show() {
            shown++;
        }
    }

    @Before
    public void start() throws IOException {
        image = TestSupport.jpeg(300, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoneActivity.class)
                .putExtra("com.telvavex.photoframetext.savedbitmap", image.getPath());
        controller = Robolectric.buildActivity(DoneActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * Lists what was written, resolved against the external storage directory reported now;
     * File.listFiles returns null when the folder does not exist.
     */
    private static File[] saved() {
        return new File(Environment.getExternalStorageDirectory(), "Beautiframe").listFiles();
    }

    /**
     * imageWidth and imageHeight must match the file's decoded size.
     */
    @Test
    public void showsTheImageAndTheBanner() {
        assertNotNull(((ImageView) activity.findViewById(R.id.final_image)).getDrawable());
        assertEquals(300, activity.imageWidth);
        assertEquals(200, activity.imageHeight);
        assertEquals(Color.LTGRAY, ((ColorDrawable) activity.findViewById(R.id.adView).getBackground()).getColor());
    }

    /**
     * Two saves must give two distinct, non-empty .jpg files, so each save picks a new name. The
     * alert message ends with the folder name.
     */
    @Test
    public void saveWritesANewJpegInBeautiframeEachTimeAndSaysSo() {
        activity.saveIt(null);
        assertEquals(activity.getString(R.string.save_info_alert_detail) + " Beautiframe",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        activity.saveIt(null);
        File[] files = saved();
        assertEquals(2, files.length);
        for (File file : files) {
            assertTrue(file.getName().endsWith(".jpg"));
            assertTrue(file.length() > 0);
        }
    }

    /**
     * After one save, sharing writes a second file; the SEND intent inside the chooser carries
     * that file's URI, which must equal activity.outputFile.
     */
    @Test
    public void shareOffersANewJpegToSendTargets() {
        activity.saveIt(null);
        activity.shareIt(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.length() > 0);
        assertEquals(2, saved().length);
        assertEquals(activity.outputFile, shared);
    }

    /**
     * nextInt always returns 1, which the assertion shows leads to a show. The ad is shown only
     * after the looper idles, so it runs as posted work after SelectFrame is started.
     */
    @Test
    public void restartOpensTheFramePickerAndMayShowAnInterstitial() {
        CountingAd ad = new CountingAd(activity);
        activity.interstitialAd = ad;
        activity.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        };
        activity.restartApp(null);
        assertEquals(SelectFrame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.shown);
    }

    /**
     * A stop alone must keep the file, and so must recreation. After finish, pause and stop are
     * enough for it to be gone.
     */
    @Test
    public void recreationAfterStopShowsTheImageAndLeavingDeletesIt() {
        controller.pause().stop();
        assertTrue(image.exists());
        controller.recreate();
        assertEquals(300, controller.get().imageWidth);
        controller.restart().resume();
        controller.get().finish();
        controller.pause().stop();
        assertFalse(image.exists());
    }

    /**
     * A plain file sits where the storage directory should be, so the folder cannot be made;
     * saveIt must then show no alert and show the error toast instead.
     */
    @Test
    public void saveWhenTheFolderCannotBeMadeSaysNothingWasSaved() throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("sdcard", null).toPath());
        activity.saveIt(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("ERROR OCCURED PLEASE TRY AGAIN", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The splash ad is not shown inside loadInterstitialAd itself, only once queued main-thread
     * work runs.
     */
    @Test
    public void splashShowsTheInterstitialOnceLoaded() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CountingAd ad = new CountingAd(splash);
        splash.interstitialAd = ad;
        splash.loadInterstitialAd();
        assertEquals(0, ad.shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ad.shown);
    }

    /**
     * The result is true for a new folder, an existing folder and a name already taken by a plain
     * file, and false for blocker/inner because its parent is a file.
     */
    @Test
    public void ensureExternalDirMakesTheFolderOrSaysItCannot() throws IOException {
        File sdcard = Environment.getExternalStorageDirectory();
        assertTrue(DoneActivity.ensureExternalDir("made"));
        assertTrue(new File(sdcard, "made").isDirectory());
        assertTrue(DoneActivity.ensureExternalDir("made"));
        assertTrue(new File(sdcard, "blocker").createNewFile());
        assertTrue(DoneActivity.ensureExternalDir("blocker"));
        assertFalse(DoneActivity.ensureExternalDir("blocker/inner"));
    }
}
