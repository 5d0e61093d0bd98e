/*
 * Parcelable creator for Channel: it rebuilds each channel through Channel's Parcel constructor
 * and makes typed arrays of the requested size when lists are unparcelled.
 */
package com.rentatix.rentatix;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds channels sent between activities. */
final class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public final Channel createFromParcel(Parcel source) {
        return new Channel(source);
    }

    @Override
    public final Channel[] newArray(int size) {
        return new Channel[size];
    }
}
