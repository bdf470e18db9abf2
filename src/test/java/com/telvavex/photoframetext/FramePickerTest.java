/*
 * Checks the two frame pickers under Robolectric: their pagers of thumbnail pages, the editor
 * launch a thumbnail click triggers, the switching between pickers, and the thumbnail geometry and
 * page labels. The page helper moves a picker's ViewPager and drains the main looper so that the
 * fragment views exist and the selection callbacks have run. The started helper reads the next
 * launch intent that Robolectric recorded instead of running the activity.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid and image frame pickers. */
@RunWith(RobolectricTestRunner.class)
public class FramePickerTest {
    /**
     * Jumps to the page without animation, then idles the main looper so that queued fragment
     * creation and page-change work finish. The view is read from the fragment that the adapter's
     * getItem returns for that index, so it is non-null only when that fragment is the one the
     * pager attached.
     */
    private static View page(FrameSelectActivity activity, int page) {
        activity.viewPager.setCurrentItem(page, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((Fragment) ((FramePagerAdapter) activity.viewPager.getAdapter()).getItem(page)).getView();
    }

    /**
     * Robolectric records startActivity calls instead of launching them; getNextStartedActivity
     * removes and returns the oldest recorded intent, or null when there is none.
     */
    private static Intent started(FrameSelectActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridThumbnailOpensEditorWithItsFrame() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        assertEquals(3, activity.viewPager.getAdapter().getCount());

        // Page 1 holds frames 9 to 17, so frame5, the fifth thumbnail (k = 4), is expected to
        // carry 1 * 9 + 4 = 13, with frame type 0 for the grid picker.
        View page = page(activity, 1);
        FrameSelectView thumbnail = page.findViewById(R.id.frame5);
        assertTrue(thumbnail.performClick());

        Intent intent = started(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("com.telvavex.photoframetext.selectedframe", -1));
        assertEquals(0, intent.getIntExtra("com.telvavex.photoframetext.frametype", -1));
    }

    @Test
    public void imageThumbnailOpensEditorAsImageFrame() {
        SelectImageFrame activity = Robolectric.buildActivity(SelectImageFrame.class).setup().get();

        // Page 2 holds frames 18 to 26, so frame9 (k = 8) is 2 * 9 + 8 = 26, and the image picker
        // marks it with frame type 1.
        View page = page(activity, 2);
        ImageFrameSelectView thumbnail = page.findViewById(R.id.frame9);
        assertEquals(26, thumbnail.frameId);
        assertTrue(thumbnail.performClick());

        Intent intent = started(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(26, intent.getIntExtra("com.telvavex.photoframetext.selectedframe", -1));
        assertEquals(1, intent.getIntExtra("com.telvavex.photoframetext.frametype", -1));
    }

    @Test
    public void switchingPickersFinishesTheOldOneAndIsANoOpOnItsOwnScreen() {
        SelectFrame frames = Robolectric.buildActivity(SelectFrame.class).setup().get();
        // Null stands in for the clicked View, which works only as long as these handlers do not
        // read it. Asking for the picker already shown starts nothing and leaves the activity
        // running.
        frames.showFrames(null);
        assertNull(started(frames));
        assertFalse(frames.isFinishing());
        frames.showImageFrames(null);
        assertEquals(SelectImageFrame.class.getName(), started(frames).getComponent().getClassName());
        assertTrue(frames.isFinishing());

        SelectImageFrame images = Robolectric.buildActivity(SelectImageFrame.class).setup().get();
        images.showImageFrames(null);
        assertNull(started(images));
        images.showFrames(null);
        assertEquals(SelectFrame.class.getName(), started(images).getComponent().getClassName());
        assertTrue(images.isFinishing());
    }

    @Test
    public void eachThumbnailDrawsTheLayoutRowOfItsPageAndPlace() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        int[] ids = {R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4, R.id.frame5, R.id.frame6,
                R.id.frame7, R.id.frame8, R.id.frame9};
        // Each thumbnail is expected to be a third of the screen wide and square; the width may be
        // one pixel off width / 3, while the height must equal it exactly.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (int p = 0; p < 3; p++) {
            View page = page(activity, p);
            for (int k = 0; k < 9; k++) {
                FrameSelectView thumbnail = page.findViewById(ids[k]);
                assertEquals(p * 9 + k, thumbnail.selectedFrame);
                // bounds must hold one value per entry of the frame's layout row, so a row of two
                // rectangles gives eight values.
                assertEquals(FrameLayouts.frameLayouts[p * 9 + k].length, thumbnail.bounds.length);
                assertEquals(width / 3, thumbnail.getWidth(), 1);
                assertEquals(width / 3, thumbnail.getHeight());
            }
        }
    }

    @Test
    public void thumbnailInsetsOuterEdgesByATwelfthAndInnerEdgesByATwentyFourth() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        FrameSelectView thumbnail = new FrameSelectView(activity);
        thumbnail.unit = 240;
        thumbnail.setFrameBounds(1); // {0, 0, 6, 12,  6, 0, 12, 12}
        // unit/3 = 80 shifts every edge; outer edges move in by 20, shared ones by 10
        int[] expected = {100, 100, 190, 300, 210, 100, 300, 300};
        // Each layout step counts unit / 12 = 20 pixels, so the shared edge at 6 lands at 120 + 80
        // = 200, then moves to 190 on the left rectangle and 210 on the right one, while the outer
        // edge at 12 goes from 240 + 80 = 320 to 300.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("bound " + i, expected[i], thumbnail.bounds[i]);
        }
    }

    @Test
    public void pageLabelOfThePagerPageIsLargeAndTheOthersSmall() {
        SelectFrame activity = Robolectric.buildActivity(SelectFrame.class).setup().get();
        page(activity, 2);
        float density = activity.getResources().getDisplayMetrics().density;
        // getTextSize returns pixels, so the expected 32 and 48 sizes are multiplied by density;
        // this matches sp units only while the font scale is 1, the Robolectric default.
        assertEquals(32 * density, ((TextView) activity.findViewById(R.id.page_num1)).getTextSize(), 0.01);
        assertEquals(32 * density, ((TextView) activity.findViewById(R.id.page_num2)).getTextSize(), 0.01);
        assertEquals(48 * density, ((TextView) activity.findViewById(R.id.page_num3)).getTextSize(), 0.01);
        // Going back to page 0 checks that the labels change on every page switch, not only during
        // setup.
        page(activity, 0);
        assertEquals(48 * density, ((TextView) activity.findViewById(R.id.page_num1)).getTextSize(), 0.01);
        assertEquals(32 * density, ((TextView) activity.findViewById(R.id.page_num3)).getTextSize(), 0.01);
    }
}
