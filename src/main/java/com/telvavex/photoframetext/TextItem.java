/*
 * A caption placed on the text canvas. It holds the text, a typeface paint, a center point and a
 * scale, and keeps a rectangular hit box around the center in step with them. setPosition
 * recomputes the hit box, applyScale sets the paint size to the base size times the scale, and
 * containsPoint tests a touch against the hit box.
 */
package com.telvavex.photoframetext;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class TextItem {
    public String text;
    float centerX;
    float centerY;
    float[] hitBox = new float[4];
    float[] scratchBounds = new float[4];
    Rect textBounds;
    Rect referenceBounds;
    float scale = 1.f;
    float offsetX = 0.f, offsetY = 0.f;
    float textSize;
    Matrix matrix;
    Paint paint;


    public TextItem(Context context, String text, float width, String font) {
        this.matrix = new Matrix();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text = text;
        this.textBounds = new Rect();

       // Longer texts get smaller type by the square root of their length: width 300 with 9
       // characters gives 300/3 = 100.
       textSize = width / (float)Math.sqrt(text.length());

        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/" + font + ".ttf");
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        referenceBounds = new Rect();
        // The bounds of Ay span from the top of the A to the bottom of the y, and give the hit box
        // a vertical extent that does not depend on the caption's letters.
        paint.getTextBounds("Ay", 0, 2, referenceBounds);


    }
    /**
     * The new size comes from the scale field, so the caller must set scale first; the hit box is
     * recomputed at the current center before the paint is resized.
     */
    public void applyScale(float d) {
        setPosition(centerX,centerY);
        //set text size based on scale
        paint.setTextSize(textSize*scale);

    }
    public void setPosition(float x, float y) {
        centerX = x;
        centerY = y;
        // The box extends 5/8 of the scaled text width on each side of the center. Vertically it
        // runs from one reference height above centerY, which drawText uses as the baseline, to
        // half of one below. With text width 200 at scale 1, x runs from center-125 to center+125.
        hitBox[0] = centerX-scale*textBounds.width()*5f/8f;
        hitBox[1] = centerY-scale*referenceBounds.height();
        hitBox[2] = centerX+scale*textBounds.width()*5f/8f;
        hitBox[3] = centerY+scale*referenceBounds.height()/2f;

    }
    public boolean containsPoint(float x, float y) {
        // Comparisons are strict, so a point exactly on the box edge does not count as inside.
        if(x > hitBox[0] && x < hitBox[2]) {
            if(y > hitBox[1] && y < hitBox[3]) {
                return true;
            }
        }
        return false;
    }
}
