/*
 * Draws a small preview of one frame layout: a white square with a purple rectangle for each cell
 * of the chosen layout, scaled from the FrameLayouts base size to a fifth of the screen width.
 * init sets the paints, the height limits and unit. setFrameBounds must run after it and before
 * the first draw, since onDraw reads bounds.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class FrameSelectView extends ImageView {
    Paint backgroundPaint;
    Paint framePaint;
    int selectedFrame;
    /**
     * Flat list of rectangles, four values each: left, top, right and bottom in view pixels.
     */
    int[] bounds;
    public FrameSelectView(Context context) {
        super(context);
        init();
    }

    public FrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FrameSelectView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }


    public void init(){
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(getResources().getColor(R.color.purp));
        DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
        setMaxHeight(displaymetrics.widthPixels / 3);
        setMinimumHeight(displaymetrics.widthPixels / 3 );
        unit = displaymetrics.widthPixels / 5;
    }

    int unit;

    @Override
    protected void onDraw(Canvas c){
        super.onDraw(c);
        // The white square spans the middle three fifths of the view's width.
        c.drawRect(getWidth() / 5, getWidth() / 5, getWidth() *4 / 5, getWidth() * 4 / 5, backgroundPaint);
        for(int i=0;i< bounds.length;i+=4){
            c.drawRect(bounds[i],bounds[i+1],bounds[i+2],bounds[i+3],framePaint);
        }
    }
    /**
     * Scales each cell by unit over the base size, shifts it by unit/3, and insets it by unit/12
     * on an outer edge and unit/24 on an inner one, so neighbouring cells end up unit/12 apart,
     * like the border. On a 1080 px screen unit is 216: a cell from 0 to the full base width maps
     * to 0+18+72 = 90 and 216-18+72 = 270.
     */
    public void setFrameBounds(int frameId){
        selectedFrame =  frameId;
        bounds = new int[FrameLayouts.frameLayouts[frameId].length];
        for(int i=0; i< bounds.length; i+= 4){
            bounds[i] = (FrameLayouts.frameLayouts[frameId][i] * unit / FrameLayouts.baseWidth) + (FrameLayouts.frameLayouts[frameId][i ]== 0 ? (unit / 12) : (unit / 24)) + unit / 3;

            bounds[i+1] = (FrameLayouts.frameLayouts[frameId][i+1] * unit / FrameLayouts.baseHeight) + (FrameLayouts.frameLayouts[frameId][i+1] == 0 ? (unit / 12) : (unit / 24)) + unit / 3;

            bounds[i+2] = (FrameLayouts.frameLayouts[frameId][i+2] * unit / FrameLayouts.baseWidth) - (FrameLayouts.frameLayouts[frameId][i+2] == FrameLayouts.baseWidth ? (unit / 12) : (unit / 24)) + unit / 3;
            bounds[i+3] = (FrameLayouts.frameLayouts[frameId][i+3] * unit / FrameLayouts.baseHeight) - (FrameLayouts.frameLayouts[frameId][i+3] == FrameLayouts.baseHeight ? (unit / 12) : (unit / 24)) + unit / 3;
        }
        setOnClickListener(new FrameSelectClickListener(this));
    }

}
