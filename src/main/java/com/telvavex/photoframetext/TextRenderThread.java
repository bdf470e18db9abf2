/*
 * Background thread that keeps drawing a TextSurfaceView. While running is set, each pass locks
 * the surface canvas, paints the background bitmap, then every TextItem with its own paint, and
 * posts the frame. saveBitmap draws the same content into an off-screen bitmap of the view's size,
 * writes it as a JPEG into the public Pictures folder and returns its path, or null. Drawing holds
 * the holder lock, which setSize also takes, and the texts list lock, which addText also takes.
 */
package com.telvavex.photoframetext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextRenderThread extends Thread {
    TextSurfaceView view;
    private int width = 200;
    private int height = 400;
    /**
     * volatile so the loop in run sees a stop request made from the UI thread.
     */
    public volatile boolean running = false;
    public boolean finished = false;
    Paint overlayPaint;
    public TextRenderThread(TextSurfaceView surfaceView) {
        view = surfaceView;
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.WHITE);
        overlayPaint.setAlpha(100);
    }

    public String saveBitmap() {
        // Uses the view's width and height measured in surfaceCreated, not the size passed to
        // setSize.
        Bitmap bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        if (c != null) {
            c.save();
            c.restore();
            if (c != null) {
                c.save();
                c.restore();
                if (view.background != null)
                    c.drawBitmap(view.background, 0f, 0f, view.paint);

                synchronized (view.texts) {
                    for (TextItem text : view.texts) {
                        // centerX and centerY are the baseline point; the paint's CENTER alignment
                        // centers the text horizontally on centerX.
                        c.drawText(text.text,text.centerX,text.centerY, text.paint);
                    }
                }

            }
            //Now Save the bitmap
            File imageFile = null;
            java.io.FileOutputStream fout = null;
            try {
                //set default file name and path
                imageFile = createImageFile();

                //save the bitmap
                fout = new java.io.FileOutputStream(imageFile);
                // Quality 100 gives the least JPEG compression loss.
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
    /**
     * Takes the holder lock, which run holds while drawing, so a size change waits for the frame
     * in progress.
     */
    public void setSize(int w, int h) {
        synchronized (view.holder) {
            width = w;
            height = h;
        }
    }

    /**
     * A null canvas draws nothing. The background goes down first so the texts land on top of it.
     */
    protected void drawContent(Canvas c) {
        if (c != null) {
            if (view.background != null)
                c.drawBitmap(view.background, 0f, 0f, view.paint);
            // Holding the list lock keeps addText from changing the list during iteration, which
            // would otherwise throw ConcurrentModificationException.
            synchronized (view.texts) {
                for (TextItem text : view.texts) {
                    c.drawText(text.text,text.centerX,text.centerY, text.paint);
                }
            }
        }
    }

    public void setRunning(boolean b) {
        running = b;
    }

    /**
     * Names the file JPEG_ plus the current local date and time, and createTempFile appends a
     * unique number, so two saves in the same second still get separate files.
     */
    protected File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // Creates the Pictures folder when it is missing, because createTempFile needs the
        // directory to exist.
        storageDir.mkdirs();

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        return image;

    }

    public void stopRunning() {
        setRunning(false);
        // The loop exits once it rechecks running after the current pass.
        interrupt();
    }



    /**
     * Redraws continuously with no delay between frames. The canvas is posted in finally so it is
     * released even when drawing throws.
     */
    @Override
    public void run() {
        Canvas c;
        while (running) {
            c = null;
            try {
                // lockCanvas returns null when the surface is not available; both drawContent and
                // the finally block skip a null canvas.
                c = view.holder.lockCanvas(null);
                synchronized (view.holder) {
                    drawContent(c);
                }
            } finally {
                if (c != null) {
                    view.holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
