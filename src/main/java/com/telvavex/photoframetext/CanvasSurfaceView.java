/*
 * Square drawing surface for one photo frame page. The constructor sizes the canvas, publishes
 * that size to FrameLayouts and builds one editable Area per rectangle of the page's layout, each
 * starting with a placeholder bitmap. The surface callbacks own a CanvasRenderThread that
 * repeatedly draws the areas list, background and colors held here: surfaceCreated starts a fresh
 * thread and surfaceDestroyed stops and joins it. A ScaleGestureDetector with a PinchZoomListener
 * handles pinch gestures, and findAreaAt and pointerAngle give hit testing and a two-finger angle.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class CanvasSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    CanvasRenderThread renderThread;
    SurfaceHolder holder;
    Bitmap background;
    Handler handler;

    public int canvasWidth,canvasHeight;
    public float panX,panY;
    public int backgroundColor = Color.WHITE;
    /**
     * The render thread fills editable areas with this color before drawing their bitmaps;
     * parseColor accepts this #RRGGBB form.
     */
    public int highlightColor = Color.parseColor("#530a2b");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Context context;
    /**
     * -1 means no area is selected, the same value findAreaAt returns when nothing is hit.
     */
    int selectedIndex = -1;
    public int pageId;
    public int activePointerId = -1;
    public boolean rotating = false;

    //initialize the rotate angle to 0
    public float rotation = 0f;
    //keep track of areas on the renderer
    public ArrayList<Area> areas = new ArrayList<Area>();
    //gesture detector
    public ScaleGestureDetector scaleDetector;

    Matrix matrix;

    /**
     * size is used for both width and height, so the canvas is always square; pageId selects the
     * row of FrameLayouts.frameLayouts that loadAreas reads.
     */
    public CanvasSurfaceView( Context ctx,int pageId,int size) {
        super(ctx);
        System.out.println("CANVASVIEW CREATED");
        this.pageId = pageId;
        context = ctx;
        holder = getHolder(); // SurfaceHolder.Callback
        holder.addCallback(this);

        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);

        handler = new Handler();

        setFocusable(true); // Make sure we get key events
        //initialize the gesture detector
        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));

        matrix = new Matrix();

        canvasWidth = size;
        canvasHeight = size;

        // Publishes the canvas size to FrameLayouts.
        FrameLayouts.canvasWidth = canvasWidth;
        FrameLayouts.canvasHeight = canvasHeight;

        // The list is still empty at this point, so each new view loads its page's layout areas.
        if(areas.size() == 0) {
            loadAreas();
        }
    }

    /**
     * Returns the angle in degrees, between -180 and 180, of the line from the second pointer to
     * the first. For example, pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100) =
     * 45. The angle is measured only when the first two indices carry ids 0 and 1; otherwise the
     * result is 0. The event must hold at least two pointers.
     */
    public float pointerAngle(MotionEvent event)
    {
        if(event.getPointerId(0) == 0 && event.getPointerId(1) == 1)
        {
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            return (float)Math.toDegrees(Math.atan2(deltaY,deltaX));
        }


        return 0f;
    }

    /**
     * Returns the index of the first area in list order whose contains accepts the point, or -1
     * when none does, so where areas overlap the earlier one wins.
     */
    public int findAreaAt(float x, float y)
    {
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            if (area.contains(x, y))
                return i;
        }
        return -1;
    }
    /**
     * Each new area is editable and gets a freshly decoded placeholder. It is appended, so it
     * draws after the earlier areas. The render thread reads bounds as left, top, right, bottom.
     */
    public Area addArea(float[] bounds)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.placeholder);

        Area area = new Area(bitmap, bounds, true);
        areas.add(area);
        return area;
    }

    // scale the frame layout of this page to the canvas size and add an area for each rectangle
    protected void loadAreas()
    {
        // Each row is a flat list of rectangles, four floats each, so i steps by 4. Each
        // coordinate is scaled from the base layout to the canvas: x 150 with baseWidth 300 on a
        // 600 canvas becomes 150*600/300 = 300.
        for(int i=0; i < FrameLayouts.frameLayouts[pageId].length; i+=4)
        {
            addArea(new float[]{FrameLayouts.frameLayouts[pageId][i]*canvasWidth/FrameLayouts.baseWidth,FrameLayouts.frameLayouts[pageId][i+1]*canvasHeight/FrameLayouts.baseHeight,FrameLayouts.frameLayouts[pageId][i+2]*canvasWidth/FrameLayouts.baseWidth,FrameLayouts.frameLayouts[pageId][i+3]*canvasHeight/FrameLayouts.baseHeight});

        }
    }
    public CanvasRenderThread getThread() {
        return renderThread;
    }
    /**
     * Stores the given list itself, so the render thread iterates that list on its next frame.
     */
    public void setAreas(ArrayList areas)
    {
        this.areas = areas;
    }


    /* Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // A thread left over from an earlier surface is only told to stop, not joined, before it
        // is replaced.
        if (renderThread != null) {
            renderThread.stopRunning();
        }
        renderThread = null;
        // A Thread cannot be started twice, so every new surface gets a new render thread.
        renderThread = new CanvasRenderThread(this);

        renderThread.setRunning(true);
        renderThread.start();
    }

    /* Callback invoked when the Surface has been destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Needs surfaceCreated to have run first. stopRunning clears the running flag, so the loop
        // ends after the pass in progress.
        renderThread.stopRunning();
        // Waits for the last frame so that nothing draws on the destroyed surface.
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code later on this thread can still see it.
            Thread.currentThread().interrupt();
        }
        renderThread = null;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only the render thread's clip size changes; canvasWidth and canvasHeight keep the
        // constructor's size, which saveBitmap uses.
        renderThread.setSize(width, height);
    }
}
