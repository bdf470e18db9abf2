/*
 * Helpers shared by several tests: building a multi-touch MotionEvent from plain coordinates, and
 * writing a blank JPEG to a temporary file. The class cannot be instantiated and has only static
 * methods.
 */
package com.telvavex.photoframetext;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What several tests hand the app: touches and rendered images. */
final class TestSupport {
    private TestSupport() {
    }

    /** A touch with one pointer per x, y pair, their ids 0, 1, ... */
    static MotionEvent touch(int action, float... xy) {
        // Integer division drops a trailing odd value, so touch(action, 1, 2, 3) makes a single
        // pointer at (1, 2).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The action is passed as given, so for a pointer down or up the caller must encode the
        // pointer index into it; times, meta and button state, device, edge flags, source and
        // flags are all 0, and x and y precision are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A JPEG file as the previous screen renders it. */
    static File jpeg(int width, int height) throws IOException {
        // The temporary file is never deleted here, so removing it is left to the caller.
        File file = File.createTempFile("rendered", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
