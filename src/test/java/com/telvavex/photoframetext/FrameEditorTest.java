/*
 * Robolectric tests for the frame editor. start launches MainActivity with a frame index and a
 * frame type, and the helpers play the phone's part: they report the surface, write the photos a
 * camera or gallery would return and tap area centres. Tests cover choosing an area and filling it
 * from either source, subsampling, moving, zooming and turning photos, border width and colour,
 * the render at the next step, and state across recreation. The @After method stops whatever
 * render thread the test left running.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telvavex.photoframetext.TestSupport.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** MainActivity: the frame editor. */
@RunWith(RobolectricTestRunner.class)
public class FrameEditorTest {
    private MainActivity activity;

    /**
     * Builds MainActivity and takes it to the resumed state; frame indexes
     * FrameLayouts.frameLayouts, and type 1 gives a FrameEditorView, as one test asserts.
     */
    private ActivityController<MainActivity> start(int frame, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.telvavex.photoframetext.selectedframe", frame)
                .putExtra("com.telvavex.photoframetext.frametype", type);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    @After
    public void stopRenderer() {
        // activity is null when a test never called start, and renderThread can be absent before
        // the surface is reported.
        if (activity != null && activity.canvasView.renderThread != null) {
            activity.canvasView.renderThread.setRunning(false);
        }
    }

    /** Plays the phone's part: Robolectric's holder never reports the surface. */
    private void surfaceReady() {
        CanvasSurfaceView view = activity.canvasView;
        view.surfaceCreated(view.holder);
        // surfaceChanged gets the view's own canvasWidth and canvasHeight, so rendering uses the
        // size the tests assert, 320 by 320.
        view.surfaceChanged(view.holder, 0, view.canvasWidth, view.canvasHeight);
    }

    /**
     * ImageIO encodes an all-black image of the requested size, standing in for a camera or
     * gallery file.
     */
    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * A down and an up at the area's centre act as a tap: the area becomes active, and an empty
     * one opens the photo-source dialog.
     */
    private void touchArea(int index) {
        Area area = activity.canvasView.areas.get(index);
        activity.canvasView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, area.centerX, area.centerY));
        activity.canvasView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, area.centerX, area.centerY));
    }

    /** Picks an entry of the photo-source dialog and returns the request it started. */
    private ShadowActivity.IntentForResult choose(String label) {
        // The photo-source dialog must be the latest dialog and carry the add_photo title. Items
        // are matched by label, the same way the listener matches them.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.add_photo), shadowOf(dialog).getTitle());
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(label)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        // Null if the click started nothing.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * The phone's media provider: a camera intent with a file:// output is offered to it for
     * scanning before it starts (targetSdkVersion 22), and the scan names the file.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every call is answered by echoing the path in arg back as a file URI under EXTRA_STREAM;
         * the other methods are stubs that return nothing.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Takes a photo of the given size with the camera and returns the area it went to. */
    private Area takePhoto(int width, int height) throws IOException {
        // Picks take_photo and checks for request code 2 and an output path equal to the temp file
        // name in prefs. It then writes a PNG there and delivers RESULT_OK with no data, so the
        // photo can only be read from the saved path.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult request = choose(activity.getString(R.string.take_photo));
        assertEquals(2, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.getPath(), activity.prefs.getString("com.telvavex.beautiframe.tempfilename", ""));
        java.nio.file.Files.write(new File(output.getPath()).toPath(), png(width, height));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The area is looked up through activeIndex after the result has been handled.
        return activity.canvasView.areas.get(activity.activeIndex);
    }

    /**
     * Puts a 100x100 bitmap straight into the area, skipping the dialog, so the area counts as
     * filled for gestures and for the next step.
     */
    private Area filled(int index) {
        Area area = activity.canvasView.areas.get(index);
        area.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565));
        return area;
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * Area 1 is tapped, and a 1000x500 PNG is served from a content URI. Area 1 ends up with a
     * 500x250 bitmap and is no longer editable, while area 0, still empty, stays editable.
     */
    @Test
    public void touchingAnEmptyAreaFillsItFromTheGallery() throws IOException {
        start(1, 0);
        touchArea(1);
        assertEquals(1, activity.activeIndex);

        ShadowActivity.IntentForResult request = choose(activity.getString(R.string.choose_from_gallery));
        assertEquals(1, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        final byte[] photo = png(1000, 500);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Area area = activity.canvasView.areas.get(1);
        assertFalse(area.editable);
        // 1000 px on a 320 px canvas: sampled by 2
        assertEquals(500, area.bitmap.getWidth());
        assertEquals(250, area.bitmap.getHeight());
        assertTrue(activity.canvasView.areas.get(0).editable);
    }

    @Test
    public void touchingAnEmptyAreaFillsItFromTheCamera() throws IOException {
        start(0, 0);
        touchArea(0);
        Area area = takePhoto(200, 100);
        assertFalse(area.editable);
        assertEquals(200, area.bitmap.getWidth());
    }

    /**
     * changeImage reopens the source dialog for the area chosen last, area 1, and the second photo
     * must replace the first there instead of filling another area.
     */
    @Test
    public void changeImageReplacesThePhotoOfTheLastChosenArea() throws IOException {
        start(1, 0);
        touchArea(1);
        takePhoto(200, 100);
        activity.changeImage(null);
        Area area = takePhoto(120, 60);
        assertEquals(activity.canvasView.areas.get(1), area);
        assertEquals(120, area.bitmap.getWidth());
    }

    /**
     * Each pair is width and expected width. The table shows halving goes on while the half would
     * still be at least 320: 300 stays, 640 becomes 320, 1000 becomes 500, 1400 becomes 350 and
     * 3000 becomes 375.
     */
    @Test
    public void photoSubsamplingHalvesUntilTheLongestSideIsNearTheCanvas() throws IOException {
        start(0, 0);
        int[][] sizeToWidth = {{300, 300}, {640, 320}, {1000, 500}, {1400, 350}, {3000, 375}};
        for (int[] sample : sizeToWidth) {
            Uri uri = Uri.parse("content://media/external/images/media/" + sample[0]);
            final byte[] photo = png(sample[0], 10);
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                    () -> new ByteArrayInputStream(photo));
            assertEquals("width " + sample[0], sample[1], activity.decodeSampledBitmap(uri).getWidth());
        }
    }

    /**
     * A one-finger drag of (30, 20) on a filled area shifts its matrix translation by the same
     * amounts, and selectedIndex is -1 once the finger lifts.
     */
    @Test
    public void aFilledAreaMovesWithOneFinger() {
        start(0, 0);
        Area area = filled(0);
        float[] before = values(area.matrix);
        View canvas = activity.canvasView;
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 120));
        float[] after = values(area.matrix);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);
        assertEquals(-1, activity.canvasView.selectedIndex);
    }

    /**
     * The fingers start 200 apart about (160, 160) and spread to 300 and then 400 about the same
     * midpoint. As with text, the scale is counted from the 300 spread, giving 400/300 with no
     * skew. Moving the fingers to a vertical line at the same 400 spread turns the matrix a
     * quarter turn, so the scale term becomes 0 and the skew term becomes non-zero.
     */
    @Test
    public void aFilledAreaZoomsWithAPinchAndTurnsWithTwoFingers() {
        start(0, 0);
        Area area = filled(0);
        View canvas = activity.canvasView;
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 160));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 160, 260, 160));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 160, 310, 160));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -40, 160, 360, 160));
        assertEquals(400f / 300f, area.scale, 0.01);
        assertEquals(0, values(area.matrix)[Matrix.MSKEW_X], 0.001);

        // a quarter turn of both fingers about their midpoint
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160, -40, 160, 360));
        float[] turned = values(area.matrix);
        assertEquals(0, turned[Matrix.MSCALE_X], 0.001);
        assertNotEquals(0, turned[Matrix.MSKEW_X], 0.001);
    }

    /**
     * Factor 4 takes the scale from 1 to 4; a second 4 would give 16 and clamps to 5; 0.01 gives
     * 0.05, which clamps to 0.1. The substitute area built with true keeps scale 1.
     */
    @Test
    public void pinchScaleIsClampedBetweenATenthAndFive() {
        start(0, 0);
        Area area = filled(0);
        activity.canvasView.selectedIndex = 0;
        final float[] factor = {1};
        PinchZoomListener listener = new PinchZoomListener(activity.canvasView);
        ScaleGestureDetector detector = new ScaleGestureDetector(activity, listener) {
            @Override
            public float getScaleFactor() {
                return factor[0];
            }
        };
        factor[0] = 4;
        listener.onScale(detector);
        assertEquals(4, area.scale, 0.001);
        listener.onScale(detector);
        assertEquals(5, area.scale, 0.001);
        factor[0] = 0.01f;
        listener.onScale(detector);
        assertEquals(0.1f, area.scale, 0.001);

        // an empty area is never scaled
        Area empty = new Area(Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565), new float[] {0, 0, 10, 10}, true);
        activity.canvasView.areas.set(0, empty);
        listener.onScale(detector);
        assertEquals(1, empty.scale, 0.001);
    }

    /**
     * On the 320 px two-area frame, progress 0 gives 20 at the outer edges and 10 on each side of
     * the shared edge at 160. Progress 5 gives 10 and 5 instead, so x 154 lies in the left area
     * and 156 does not. A second call hides the bar again.
     */
    @Test
    public void borderWidthSeekBarTogglesAndPadsOuterEdgesFullyAndSharedEdgesByHalf() {
        start(1, 0);
        SeekBar seekBar = activity.findViewById(R.id.border_seekbar);
        activity.changeBorderWidth(null);
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        Area left = activity.canvasView.areas.get(0);
        Area right = activity.canvasView.areas.get(1);
        float[][] expected = {{20, 20, 150, 300}, {170, 20, 300, 300}};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[0][i], left.bounds[i], 0.01);
            assertEquals(expected[1][i], right.bounds[i], 0.01);
        }
        seekBar.setProgress(5);
        float[][] padded = {{10, 10, 155, 310}, {165, 10, 310, 310}};
        for (int i = 0; i < 4; i++) {
            assertEquals(padded[0][i], left.bounds[i], 0.01);
            assertEquals(padded[1][i], right.bounds[i], 0.01);
        }
        assertTrue(left.contains(154, 100));
        assertFalse(left.contains(156, 100));

        activity.changeBorderWidth(null);
        assertEquals(View.INVISIBLE, seekBar.getVisibility());
    }

    /**
     * Cancel must leave the preset RED; OK writes the picked BLUE into backgroundColor. Idling
     * lets each button's click handling run.
     */
    @Test
    public void borderColourPickerOkSetsTheBackgroundAndCancelKeepsIt() {
        start(1, 0);
        activity.canvasView.backgroundColor = Color.RED;
        activity.changeBorderColor(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        ((SeekBar) picker.getChildAt(1)).setProgress(240); // hue: red to blue
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, activity.canvasView.backgroundColor);

        activity.changeBorderColor(null);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setProgress(240);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, activity.canvasView.backgroundColor);
    }

    /**
     * With area 1 still empty, next must raise the empty-image alert and start no activity.
     */
    @Test
    public void nextWithAnEmptyAreaAlertsAndStartsNothing() {
        start(1, 0);
        filled(0);
        surfaceReady();
        activity.nextButton(null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.empty_image_detected_title), shadowOf(alert).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * With both areas filled, next renders the frame to a file whose path goes to AddText in
     * savedbitmap, and that file decodes to the full 320x320 canvas.
     */
    @Test
    public void nextRendersTheFilledFrameAndOpensAddText() {
        start(1, 0);
        filled(0);
        filled(1);
        surfaceReady();
        activity.nextButton(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddText.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("com.telvavex.photoframetext.savedbitmap");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals(320, options.outWidth);
        assertEquals(320, options.outHeight);
    }

    /**
     * With createImageFile forced to fail, the editor must stay open and show the error toast.
     */
    @Test
    public void nextWhenNoImageFileCanBeMadeStaysAndSaysSo() {
        start(0, 0);
        filled(0);
        activity.canvasView.renderThread = new CanvasRenderThread(activity.canvasView) {
            @Override
            protected File createImageFile(String prefix) throws IOException {
                throw new IOException("storage unavailable");
            }
        };
        activity.nextButton(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("ERROR OCCURED PLEASE TRY AGAIN", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Ending the surface must stop the renderer thread and must not leave the caller's interrupt
     * flag set.
     */
    @Test
    public void destroyingTheSurfaceEndsItsRendererAndNotTheCaller() {
        start(0, 0);
        surfaceReady();
        CanvasRenderThread renderer = activity.canvasView.renderThread;
        activity.canvasView.surfaceDestroyed(activity.canvasView.holder);
        assertFalse(Thread.interrupted());
        assertFalse(renderer.isAlive());
    }

    /**
     * Walks every grid layout and taps each area's centre, so in every frame each centre must
     * select its own area.
     */
    @Test
    public void touchingEachAreaOfEveryGridFrameChoosesThatArea() {
        for (int frame = 0; frame < FrameLayouts.frameLayouts.length; frame++) {
            start(frame, 0);
            for (int i = 0; i < activity.canvasView.areas.size(); i++) {
                touchArea(i);
                assertEquals("frame " + frame, i, activity.activeIndex);
            }
        }
    }

    /**
     * Type 1 gives a FrameEditorView, whose area 1 spans 160 to 320 across and 0 to 240 down with
     * no inset. Once the surface is ready the background covers the whole 320x320 canvas.
     */
    @Test
    public void imageFrameAreasHaveNoPaddingAndTheOverlayCoversTheCanvas() {
        start(8, 1); // {0, 0, 6, 12,  6, 0, 12, 9}
        assertTrue(activity.canvasView instanceof FrameEditorView);
        float[] right = activity.canvasView.areas.get(1).bounds;
        assertEquals(160, right[0], 0.01);
        assertEquals(0, right[1], 0.01);
        assertEquals(320, right[2], 0.01);
        assertEquals(240, right[3], 0.01);
        surfaceReady();
        assertEquals(320, activity.canvasView.background.getWidth());
        assertEquals(320, activity.canvasView.background.getHeight());
    }

    /**
     * The neutral button closes the info alert, and the settings menu item must report that it was
     * handled.
     */
    @Test
    public void infoDialogAndOptionsMenu() {
        start(0, 0);
        activity.showInfo(null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.show_addimage_info_alert_detail), shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
    }

    /**
     * The active area index must be kept across recreation, so activeIndex is still 1 afterwards.
     */
    @Test
    public void chosenAreaSurvivesRecreation() {
        ActivityController<MainActivity> controller = start(1, 0);
        touchArea(1);
        controller.recreate();
        activity = controller.get();
        assertEquals(1, activity.activeIndex);
    }
}
