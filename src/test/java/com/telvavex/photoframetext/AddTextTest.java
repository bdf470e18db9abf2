/*
 * Robolectric tests for the text screen. Each test starts AddText with the path of a 300x200 JPEG
 * in the savedbitmap extra and swaps the surface holder so drawing has a real canvas. It then
 * drives dialogs, touch events and buttons and checks the resulting TextItems, the layout, the
 * rendered output and the file's lifetime. The helpers addText, measured and touch turn dialog
 * input and gestures into steps the tests can assert on, and the @After method stops the render
 * thread so it cannot outlive the test.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** AddText: texts over the rendered frame. */
@RunWith(RobolectricTestRunner.class)
public class AddTextTest {
    private ActivityController<AddText> controller;
    private AddText activity;
    private TextSurfaceView surface;
    /**
     * The JPEG handed to AddText; one test checks that it is deleted once the activity is finished
     * and destroyed.
     */
    private File image;

    /**
     * The holder is replaced before surfaceCreated is called with it, so whatever surfaceCreated
     * sets up draws through the fake holder rather than the shadow one.
     */
    @Before
    public void start() throws IOException {
        image = TestSupport.jpeg(300, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddText.class)
                .putExtra("com.telvavex.photoframetext.savedbitmap", image.getPath());
        controller = Robolectric.buildActivity(AddText.class, intent).setup();
        activity = controller.get();
        surface = activity.canvas;
        // Plays the phone's part: Robolectric's holder gives no canvas and reports no surface.
        surface.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Every lock hands out a new RGB_565 bitmap sized to the view; nothing keeps it,
                // so drawn frames are only exercised, not inspected.
                return new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.RGB_565));
            }
        };
        surface.surfaceCreated(surface.holder);
    }

    /**
     * Stops the render loop that surfaceCreated left running; the null check covers a test that
     * replaced or cleared renderThread.
     */
    @After
    public void stopRenderer() {
        if (surface.renderThread != null) {
            surface.renderThread.setRunning(false);
        }
    }

    /**
     * Drives the add-text dialog end to end: open it, type, pick a font position, let queued work
     * run, move the colour slider and confirm. The dialog must be closed afterwards, and the
     * newest text is returned with phone-like bounds applied.
     */
    private TextItem addText(String text, int fontPosition) {
        activity.addNewText(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_custom_text)).setText(text);
        ((Spinner) dialog.findViewById(R.id.spin1)).setSelection(fontPosition);
        // Lets queued main-thread work, such as the spinner's item-selected callback, run before
        // OK reads selectedFont.
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker is found by its position in the view tree, so a change to its layout
        // shifts these indices. With the slider at 100 the confirmed colour is white, which the
        // font-and-colour test expects.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.color_wrapper)).getChildAt(0);
        ((SeekBar) picker.getChildAt(3)).setProgress(100); // value: black to white
        dialog.findViewById(R.id.button_select_text_ok).performClick();
        assertFalse(dialog.isShowing());
        // New texts are appended, so the last entry of surface.texts is the one just confirmed.
        return measured(surface.texts.get(surface.texts.size() - 1));
    }

    /** Robolectric's legacy graphics measure no text: give it the bounds a phone's font gives. */
    private static TextItem measured(TextItem text) {
        // 80 wide and 30 above the baseline; referenceBounds runs from 30 above to 10 below, 40 in
        // all.
        text.textBounds.set(0, -30, 80, 0);
        text.referenceBounds.set(0, -30, 20, 10);
        // Re-applies the current centre so that whatever setPosition derives from the bounds uses
        // the values just set.
        text.setPosition(text.centerX, text.centerY);
        return text;
    }

    /**
     * Sends a synthetic event through the view's normal dispatch; xy holds x, y pairs, one pair
     * per pointer, as the pinch test shows.
     */
    private void touch(int action, float... xy) {
        surface.dispatchTouchEvent(TestSupport.touch(action, xy));
    }

    /**
     * The surface's bitmap, its layout width and its width field all take the image's 300 px, and
     * its layout height takes 200.
     */
    @Test
    public void showsTheRenderedImageSizedToIt() {
        assertEquals(300, surface.background.getWidth());
        assertEquals(300, surface.getLayoutParams().width);
        assertEquals(200, surface.getLayoutParams().height);
        assertEquals(300, surface.width);
    }

    /**
     * recreate must keep the file because the new instance loads it again; only finish followed by
     * destroy deletes it.
     */
    @Test
    public void aRecreatedScreenShowsTheImageAgainAndLeavingDeletesIt() {
        controller.recreate();
        assertEquals(300, controller.get().canvas.background.getWidth());
        assertTrue(image.exists());
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(image.exists());
    }

    /**
     * surfaceDestroyed must end the renderer without leaving the calling thread's interrupt flag
     * set; Thread.interrupted both reads and clears that flag.
     */
    @Test
    public void destroyingTheSurfaceEndsItsRendererAndNotTheCaller() {
        TextRenderThread renderer = surface.renderThread;
        surface.surfaceDestroyed(surface.holder);
        assertFalse(Thread.interrupted());
        assertFalse(renderer.isAlive());
    }

    /**
     * Spinner position 3 maps to Comfortaa-Regular, and the centre 150, 100 is half of the 300x200
     * image.
     */
    @Test
    public void addedTextTakesTheChosenFontAndColourAndIsCentred() {
        TextItem text = addText("Hello", 3);
        assertEquals("Comfortaa-Regular", activity.selectedFont);
        assertEquals("Hello", text.text);
        assertEquals(Color.WHITE, text.paint.getColor());
        assertNotNull(text.paint.getTypeface());
        assertEquals(150, text.centerX, 0.01);
        assertEquals(100, text.centerY, 0.01);
    }

    /**
     * Each of the 20 entries must name a font asset once .ttf is appended. The listener is called
     * directly, so no looper idling is needed.
     */
    @Test
    public void eachSpinnerPositionChoosesItsFontFile() throws IOException {
        String[] fonts = activity.getAssets().list("fonts");
        activity.addNewText(null);
        Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.spin1);
        assertEquals(20, spinner.getCount());
        for (int position = 0; position < spinner.getCount(); position++) {
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
            assertTrue(activity.selectedFont, java.util.Arrays.asList(fonts).contains(activity.selectedFont + ".ttf"));
        }
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 6, 6);
        assertEquals("DidactGothic", activity.selectedFont);
    }

    /**
     * The first drag starts on the text's centre and moves it by (20, 10). The second starts at
     * (10, 190), outside the measured hit box, and must leave the text where it was.
     */
    @Test
    public void dragMovesATextAndATouchOnEmptySpaceMovesNothing() {
        TextItem text = addText("Hello", 0);
        touch(MotionEvent.ACTION_DOWN, 150, 100);
        touch(MotionEvent.ACTION_MOVE, 170, 110);
        touch(MotionEvent.ACTION_UP, 170, 110);
        assertEquals(170, text.centerX, 0.01);
        assertEquals(110, text.centerY, 0.01);

        touch(MotionEvent.ACTION_DOWN, 10, 190);
        touch(MotionEvent.ACTION_MOVE, 60, 150);
        touch(MotionEvent.ACTION_UP, 60, 150);
        assertEquals(170, text.centerX, 0.01);
        assertEquals(110, text.centerY, 0.01);
    }

    /**
     * The second finger lands 200 px from the first, and the spread grows to 300 and then 400. The
     * asserted 400/300 shows that scaling is counted from the first move's spread, and the paint
     * size must follow textSize times scale.
     */
    @Test
    public void pinchScalesTheTouchedText() {
        TextItem text = addText("Hello", 0);
        touch(MotionEvent.ACTION_DOWN, 150, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 100, 350, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100, 450, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100, 550, 100);
        assertEquals(400f / 300f, text.scale, 0.01);
        assertEquals(text.textSize * text.scale, text.paint.getTextSize(), 0.01);
    }

    /**
     * A fake detector returns a fixed factor: two steps of 4 would give 16 and clamp to 5, then
     * 0.001 takes 5 to 0.005, which clamps to 0.1.
     */
    @Test
    public void pinchScaleIsClampedBetweenATenthAndFive() {
        TextItem text = addText("Hello", 0);
        surface.selectedIndex = 0;
        final float[] factor = {4};
        TextScaleListener listener = new TextScaleListener(surface);
        ScaleGestureDetector detector = new ScaleGestureDetector(activity, listener) {
            @Override
            public float getScaleFactor() {
                return factor[0];
            }
        };
        listener.onScale(detector);
        listener.onScale(detector);
        assertEquals(5, text.scale, 0.001);
        factor[0] = 0.001f;
        listener.onScale(detector);
        assertEquals(0.1f, text.scale, 0.001);
    }

    /**
     * 9 characters on a 300 px width give a base size of 100. With the measured bounds the hit box
     * is open at its edges: x runs from 50 to 150 and y from 60 to 120, so 149.5 is inside and 150
     * is not.
     */
    @Test
    public void textSizeShrinksWithLengthAndHitBoxSurroundsTheText() {
        TextItem text = new TextItem(activity, "123456789", 300, "DidactGothic");
        assertEquals(100, text.textSize, 0.01);
        text.centerX = 100;
        text.centerY = 100;
        measured(text); // 80 wide, reference height 40: x within 50, y from 40 above to 20 below
        assertTrue(text.containsPoint(149.5f, 119.5f));
        assertTrue(text.containsPoint(50.5f, 60.5f));
        assertFalse(text.containsPoint(150, 100));
        assertFalse(text.containsPoint(100, 60));
        assertFalse(text.containsPoint(100, 120));
        // Doubling scale takes the paint size from 100 to 200 and widens the hit box, so (199.5,
        // 139.5), outside before, is now inside.
        text.scale = 2;
        text.applyScale(2);
        assertEquals(200, text.paint.getTextSize(), 0.01);
        assertTrue(text.containsPoint(199.5f, 139.5f));
    }

    /**
     * The negative button must leave both texts, and only the positive one empties the list;
     * idling lets each click's handling finish.
     */
    @Test
    public void clearAsksFirstAndRemovesEveryTextOnYes() {
        addText("One", 0);
        addText("Two", 1);
        activity.clearCanvas(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, surface.texts.size());
        activity.clearCanvas(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, surface.texts.size());
    }

    /**
     * The file named in the savedbitmap extra must decode to the original 300x200, so texts are
     * drawn onto an image of unchanged size.
     */
    @Test
    public void nextRendersTheImageWithItsTextsAndOpensDone() {
        addText("Hello", 0);
        activity.nextButton(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), intent.getComponent().getClassName());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(intent.getStringExtra("com.telvavex.photoframetext.savedbitmap"), options);
        assertEquals(300, options.outWidth);
        assertEquals(200, options.outHeight);
    }

    /**
     * With createImageFile forced to fail, nextButton must start nothing and show the error toast.
     */
    @Test
    public void nextWhenNoImageFileCanBeMadeStaysAndSaysSo() {
        surface.renderThread = new TextRenderThread(surface) {
            @Override
            protected File createImageFile() throws IOException {
                throw new IOException("storage unavailable");
            }
        };
        activity.nextButton(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("ERROR OCCURED PLEASE TRY AGAIN", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The neutral button closes the info alert, and clickMenuItem returning true means the
     * settings item is handled.
     */
    @Test
    public void infoDialogAndOptionsMenu() {
        activity.showInfo(null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.show_addtext_info_alert_detail), shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
    }
}
