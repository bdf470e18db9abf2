package com.telvavex.photoframetext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Draws one frame page. Each area's bitmap is clipped to its bounds, then the background image
 * goes on top, so areas show only where the background lets them through.
 */
public class CanvasRenderThread extends Thread {
    CanvasSurfaceView surfaceView;

    private int width = 200;
    private int height = 400;
    public volatile boolean running = false;
    public boolean finished = false;
    public CanvasRenderThread(CanvasSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * createTempFile needs a prefix of at least three characters, and appends a unique number, so
     * repeated saves never overwrite each other.
     */
    protected File createImageFile(String prefix) throws IOException {
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        storageDir.mkdirs();
        File image = File.createTempFile(prefix, ".jpg", storageDir);
        return image;
    }
    public String saveBitmap() {
        // The output uses the square canvas size given at construction, not the surface size from
        // setSize.
        Bitmap bmp = Bitmap.createBitmap(surfaceView.canvasWidth, surfaceView.canvasHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        if (c != null) {
            c.save();
            c.restore();

            // The plain colour fill is used only when there is no background image.
            if (surfaceView.background == null)
                c.drawColor(surfaceView.backgroundColor);
            for (Area area : surfaceView.areas) {
                if (area.bitmap != null) {
                    // Drawn under the area's matrix lock, so code that locks the same matrix
                    // cannot change it mid-draw.
                    synchronized (area.matrix) {
                        // REPLACE sets the clip to this area alone and discards the previous one,
                        // so each area starts from a fresh clip.
                        c.clipRect(area.bounds[0], area.bounds[1], area.bounds[2], area.bounds[3], Region.Op.REPLACE);
                        // Editable areas get a highlight fill behind their bitmap; the others get
                        // white.
                        if (area.editable)
                            c.drawColor(surfaceView.highlightColor);
                        else
                            c.drawColor(Color.WHITE);

                        c.drawBitmap(area.bitmap, area.matrix, surfaceView.paint);
                    }

                }
            }
            //place the background image above the areas
            c.clipRect(0, 0, bmp.getWidth(), bmp.getHeight(), Region.Op.REPLACE); //reset the clip region to prevent cropping of background image bitmap
            if (surfaceView.background != null)
                c.drawBitmap(surfaceView.background, 0f, 0f, surfaceView.paint);
            //Now Save the bitmap
            File imageFile = null;
            java.io.FileOutputStream fout = null;
            try {
                //set default file name and path
                imageFile = createImageFile("tempcanvasphoto");

                //save the bitmap
                fout = new java.io.FileOutputStream(imageFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                fout.flush();
                fout.close();

            } catch (java.io.IOException ioe) {
                ioe.printStackTrace();
                // No image file could be made or written: nothing is returned as saved.
                return null;
            }

            return imageFile.getAbsolutePath();
        }
        return null;
    }

    public void setSize(int w, int h) {
        synchronized (surfaceView.holder) {
            width = w;
            height = h;
        }
    }

    /**
     * Same drawing order as saveBitmap, targeting the live surface instead of a bitmap.
     */
    protected void drawContent(Canvas c) {
        if (c != null) {
            if (surfaceView.background == null)
                c.drawColor(surfaceView.backgroundColor);
            for (Area area : surfaceView.areas) {
                if (area.bitmap != null) {
                    synchronized (area.matrix) {
                        //set the clip bounds for the area so that any image can be drawn without interfering with
                        //the rest of the areas
                        c.clipRect(area.bounds[0], area.bounds[1], area.bounds[2], area.bounds[3], Region.Op.REPLACE);
                        if (area.editable)
                            c.drawColor(surfaceView.highlightColor);
                        else
                            c.drawColor(Color.WHITE);
                        c.drawBitmap(area.bitmap, area.matrix, surfaceView.paint);
                    }
                }
            }
            //place the background image above the areas
            c.clipRect(0, 0, width, height, Region.Op.REPLACE); //reset the clip region to prevent cropping of background image bitmap
            // The background is drawn last so that it covers the area bitmaps.
            if (surfaceView.background != null)
                c.drawBitmap(surfaceView.background, 0f, 0f, surfaceView.paint);
        }
    }

    public void setRunning(boolean b) {
        running = b;
    }

    public void stopRunning() {
        setRunning(false);
        interrupt();
    }



    /**
     * Loops without sleeping. Each locked canvas is posted in finally, and drawContent skips a
     * null canvas.
     */
    @Override
    public void run() {
        Canvas c;
        while (running) {
            c = null;
            try {
                c = surfaceView.holder.lockCanvas(null);
                synchronized (surfaceView.holder) {
                    drawContent(c);
                }
            } finally {
                if (c != null) {
                    surfaceView.holder.unlockCanvasAndPost(c);
                }
            }
        }

    }
}
