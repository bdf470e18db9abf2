/*
 * Carries a point array, a bitmap, an offset and a scale through a Parcel. writeToParcel and the
 * Parcel constructor must use the same order (points, bitmap, offsetX, offsetY, scale); changing
 * one without the other misreads every later value.
 */
package com.telvavex.photoframetext;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableCanvas implements Parcelable {
    float offsetX, offsetY;
    float scale;
    float[] points;
    Bitmap bitmap;
    public ParcelableCanvas() {
    }

    /**
     * Android finds the Parcelable creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableCanvasCreator();

    ParcelableCanvas(Parcel in) {
        points = in.createFloatArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        scale = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloatArray(points);
        out.writeParcelable(bitmap, flags);
        out.writeFloat(offsetX);
        out.writeFloat(offsetY);
        out.writeFloat(scale);
    }
}
