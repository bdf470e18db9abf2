/*
 * Parcelable creator that rebuilds ParcelableCanvas objects through their Parcel constructor;
 * typed helpers back the raw interface methods, which return them as Object and Object[].
 */
package com.telvavex.photoframetext;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableCanvasCreator implements
        Parcelable.Creator {
    public ParcelableCanvas createCanvas(Parcel parcel) {
        return new ParcelableCanvas(parcel);
    }
    public ParcelableCanvas[] createCanvasArray(int size) {
        return new ParcelableCanvas[size];
    }
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createCanvas(parcel);
    }
    @Override
    public Object[] newArray(int size) {
        return createCanvasArray(size);
    }
}
