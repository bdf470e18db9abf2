/*
 * Checks that Area and ParcelableCanvas survive a Parcel round trip with their bounds, bitmaps,
 * matrix, offsets and scale intact. Each test fills an object, writes it through its own
 * writeToParcel, rewinds the parcel and rebuilds a copy through the class's CREATOR before
 * comparing fields.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Area and ParcelableCanvas through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * The data position is reset to 0 after writing, because the parcel's cursor sits at the end
     * and reading from there would find no data. The parcel is never recycled.
     */
    private static Object roundTrip(Parcelable parcelable, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void areaKeepsBoundsFlagBitmapAndMatrix() {
        // Built with a 40x20 bitmap and then given a 60x30 one, so the copy's size shows that the
        // bitmap written is the replacement. The true flag passed here is expected to come back
        // false.
        Area area = new Area(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), new float[] {0, 0, 100, 50}, true);
        area.setBitmap(Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
        area.matrix.postTranslate(7, -3);
        area.matrix.postScale(2, 2);
        float[] matrix = new float[9];
        area.matrix.getValues(matrix);

        Area copy = (Area) roundTrip(area, Area.CREATOR);
        // bounds is compared with the source's current bounds, which the matrix calls may have
        // changed, while originalBounds must still equal the values given to the constructor.
        assertArrayEquals(area.bounds, copy.bounds, 0.001f);
        assertArrayEquals(new float[] {0, 0, 100, 50}, copy.originalBounds, 0.001f);
        assertFalse(copy.editable);
        assertEquals(60, copy.bitmap.getWidth());
        assertEquals(30, copy.bitmap.getHeight());
        float[] copied = new float[9];
        copy.matrix.getValues(copied);
        assertArrayEquals(matrix, copied, 0.001f);
        assertEquals(area.centerX, copy.centerX, 0.001f);
    }

    @Test
    public void canvasKeepsPointsBitmapOffsetsAndScale() {
        ParcelableCanvas canvas = new ParcelableCanvas();
        // Five values, not a whole number of pairs, show that the array is carried over at its own
        // length.
        canvas.points = new float[] {1, 2, 3, 4, 5};
        canvas.bitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        canvas.offsetX = 12;
        canvas.offsetY = -4;
        canvas.scale = 1.5f;

        ParcelableCanvas copy = (ParcelableCanvas) roundTrip(canvas, ParcelableCanvas.CREATOR);
        assertArrayEquals(canvas.points, copy.points, 0.001f);
        assertEquals(30, copy.bitmap.getWidth());
        assertEquals(10, copy.bitmap.getHeight());
        assertEquals(12, copy.offsetX, 0.001f);
        assertEquals(-4, copy.offsetY, 0.001f);
        assertEquals(1.5f, copy.scale, 0.001f);
    }
}
