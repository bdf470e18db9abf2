/*
 * Holds one rectangular region of a frame layout and the bitmap shown in it. originalBounds keeps
 * the raw edges, and updateBounds derives the padded bounds used for hit testing and centring by
 * comparing edges with FrameLayouts.canvasWidth and canvasHeight. The matrix places the bitmap at
 * the region's centre: scaled to fit on construction, and at native size after setBitmap.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.telvavex.photoframetext;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class Area implements Parcelable {
    float padding = 20f;

    float scaleX = 1f;
    float scaleY = 1f;
    float centerX, centerY;
    float[] bounds = new float[4];
    float[] originalBounds = new float[4];
    boolean editable = true;
    Bitmap bitmap;
    Matrix matrix = new Matrix();
    float offsetX, offsetY;
    float scale = 1f;
    float[] matrixValues = new float[9];



    public Area(Bitmap bitmap, float[] bounds, boolean editable) {
        this.editable = editable;
        this.originalBounds[0] = bounds[0];
        this.originalBounds[1] = bounds[1];
        this.originalBounds[2] = bounds[2];
        this.originalBounds[3] = bounds[3];

        // The caller's array is kept, not copied, so updateBounds writes the padded edges into it.
        this.bounds = bounds;
        updateBounds();




        centerX = (bounds[2] + bounds[0]) / 2f;
        centerY = (bounds[3] + bounds[1]) / 2f;

        matrix.reset();

        matrix.postTranslate(centerX - bitmap.getWidth() / 2,
                centerY - bitmap.getHeight() / 2);
        // Taking the larger ratio makes the bitmap fit inside the area: a 400x200 bitmap in a
        // 200x200 area gives max(2, 1) = 2 and is scaled to 200x100 around the centre. This local
        // value is not stored, so the field scale stays 1.
        float scale = Math.max(bitmap.getWidth()
                / (bounds[2] - bounds[0]), bitmap.getHeight()
                / (bounds[3] - bounds[1]));
        matrix.postScale(1 / scale, 1 / scale, centerX, centerY);

        this.bitmap = bitmap;

    }

    public void updateBounds(){
        System.out.println("scaley "+scaleY);
        // Outer edges (0 or the canvas size in FrameLayouts) get full padding; shared inner edges
        // get half, so neighbours leave one full gap.
        bounds[0] = originalBounds[0] + (originalBounds[0] == 0f ? padding : padding/2f);
        bounds[1] = originalBounds[1] +  (originalBounds[1] == 0f ? padding : padding/2f);
        // With padding 20 on a 1000-wide canvas, [0, 500] becomes [20, 490] and [500, 1000]
        // becomes [510, 980], leaving a 20 gap at the shared edge.
        bounds[2] = originalBounds[2] -  (originalBounds[2]==FrameLayouts.canvasWidth ? padding : padding/2f);
        bounds[3] = originalBounds[3] -  (originalBounds[3]==FrameLayouts.canvasHeight ? padding : padding/2f);
    }

    public void setPadding(float padding){
        // The value is stored doubled, so setPadding(10) gives 20 on outer edges and 10 on shared
        // ones.
        this.padding = padding* 2f;
        updateBounds();
    }


    public void setBitmap(Bitmap b) {
        // The bitmap swap and matrix reset happen under the matrix's lock, so any code
        // synchronizing on it sees both change together; the new bitmap is only centred, not
        // scaled.
        synchronized (matrix) {
            bitmap = null;
            bitmap = b;
            editable = false;
            matrix.reset();
            matrix.postTranslate(centerX - bitmap.getWidth() / 2,
                    centerY - bitmap.getHeight() / 2);
        }
    }

    public boolean contains(float x, float y) {
        return x > bounds[0] && x < bounds[2] && y > bounds[1] && y < bounds[3];
    }


    Area(Parcel in){
        in.readFloatArray(matrixValues);
        // readFloatArray needs arrays of the written length, and the field initializers (9, 4, 4)
        // have them ready before this body runs; padding is not parcelled and stays 20.
        in.readFloatArray(bounds);
        in.readFloatArray(originalBounds);
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        scale = in.readFloat();
        editable = (in.readInt() == 1);

        matrix.setValues(matrixValues);

        centerX = (bounds[0] + bounds[2]) / 2f;
        centerY = (bounds[1] + bounds[3]) / 2f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        matrix.getValues(matrixValues);
        dest.writeFloatArray(matrixValues);
        dest.writeFloatArray(bounds);
        dest.writeFloatArray(originalBounds);
        dest.writeParcelable(bitmap, flags);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(scale);
        dest.writeInt(editable ? 1 : 0);
    }



    public static final Parcelable.Creator CREATOR = new AreaCreator();
}
