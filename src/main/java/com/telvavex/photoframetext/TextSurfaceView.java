package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * Surface that holds a background bitmap and a list of text items. A TextRenderThread draws them
 * and exists only between surfaceCreated and surfaceDestroyed.
 */
public class TextSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    TextRenderThread renderThread;
    SurfaceHolder holder;
    Bitmap background;
    Handler handler;

    public int width,height;
    public float offsetX ,offsetY ;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Context context;
    int selectedIndex = -1;

    public int activePointerId = -1;
    public boolean rotating = false;

    public float scale = 0f;
    //keep track of text items on the renderer
    public ArrayList<TextItem> texts = new ArrayList<TextItem>();
    //gesture detector
    public ScaleGestureDetector scaleDetector;

    Matrix matrix;

    public TextSurfaceView( Context ctx) {
        super(ctx);
        context = ctx;
        holder = getHolder(); // SurfaceHolder.Callback
        holder.addCallback(this);

        handler = new Handler();

        setFocusable(true); // Make sure we get key events

        //initialize the gesture detector
        scaleDetector = new ScaleGestureDetector(context, new TextScaleListener(this));

        matrix = new Matrix();

    }
    /**
     * Returns the first item in list order whose hit box contains the point, or -1.
     */
    public int findTextAt(float x, float y)
    {
        for (int i = 0; i < texts.size(); i++) {
            TextItem text = texts.get(i);
            if (text.containsPoint(x, y))
                return i;
        }
        return -1;
    }
    /**
     * New text is sized from a third of the view width and centred. width and height stay 0 until
     * surfaceCreated has run.
     */
    public TextItem addText(String cap, String fontName)
    {
        TextItem text = new TextItem(getContext(),cap,width/3, fontName);
        text.setPosition(width/2,height/2);
        // Locks the list as the renderer does while it draws the texts.
        synchronized (texts) {
            texts.add(text);
        }
        return text;
    }
    public TextRenderThread getThread() {
        return renderThread;
    }


    /* Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Locks one canvas only to read the real surface size, then posts it back unchanged.
        Canvas c = this.holder.lockCanvas();
        synchronized (this.holder) {
            width = c.getWidth();
            height = c.getHeight();
        }
        if (c != null) {
            this.holder.unlockCanvasAndPost(c);
        }
        // Publishes the surface size to FrameLayouts.
        FrameLayouts.canvasWidth = width;
        FrameLayouts.canvasHeight = height;

        // Stops any previous renderer so that only one thread draws to this holder.
        if (renderThread != null) {
            renderThread.stopRunning();
        }
        renderThread = null;
        renderThread = new TextRenderThread(this);
        renderThread.setRunning(true);
        renderThread.start();
    }

    /* Callback invoked when the Surface has been destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderThread.stopRunning();
        // Waits for the last frame so that nothing draws on the destroyed surface.
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        renderThread = null;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Passes the new surface size to the renderer, under the holder lock.
        renderThread.setSize(width, height);
    }
}
