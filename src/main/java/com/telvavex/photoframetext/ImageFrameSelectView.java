/*
 * Draws a thumbnail of an image frame: a white square with the frame's first image scaled on top,
 * both placed one margin in from the corner. setFrameId must be called before the first draw,
 * because onDraw paints frameBitmap.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ImageFrameSelectView extends ImageView {
    Paint backgroundPaint;
    Paint bitmapPaint;
    int frameId;
    Bitmap frameBitmap;
    int thumbSize,margin;
    public ImageFrameSelectView(Context context) {
        super(context);
        init();
    }

    public ImageFrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageFrameSelectView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }


    public void init(){
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        bitmapPaint = new Paint();
        DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
        setMaxHeight(displaymetrics.widthPixels / 3);
        setMinimumHeight(displaymetrics.widthPixels / 3 );
        // thumbSize is three margins, so on a 1080 px screen the square runs from 72 to 288 and
        // the 216 px bitmap fills it exactly.
        thumbSize = displaymetrics.widthPixels / 5;
        margin = displaymetrics.widthPixels / 15;
    }



    @Override
    protected void onDraw(Canvas c){
        // super.onDraw is not called, so a drawable set on the ImageView itself is not painted.
        c.drawRect(margin, margin, margin* 4, margin * 4, backgroundPaint);
        c.drawBitmap(frameBitmap,margin,margin,bitmapPaint);
        c.save();
    }
    public void setFrameId(int id){
        frameId = id;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeResource(getContext().getResources(), ImageFrameData.frameResIds[frameId][0],opt)  ;
        // Scaled without filtering to a square, whatever the source's aspect ratio.
        frameBitmap = Bitmap.createScaledBitmap(bm, thumbSize, thumbSize, false);
        setOnClickListener(new ImageFrameClickListener(this));
    }
}
