/*
 * Parcelable creator that rebuilds Area objects through Area's Parcel constructor; typed helper
 * methods back the raw interface methods, which return them as Object and Object[].
 */
package com.telvavex.photoframetext;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaCreator implements
        Parcelable.Creator {
    public Area createArea(Parcel parcel) {
        return new Area(parcel);
    }
    public Area[] createAreaArray(int size) {
        return new Area[size];
    }
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createArea(parcel);
    }
    @Override
    public Object[] newArray(int size) {
        return createAreaArray(size);
    }


}
