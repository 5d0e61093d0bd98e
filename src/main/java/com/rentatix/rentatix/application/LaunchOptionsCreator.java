package com.rentatix.rentatix.application;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds the launch options carried by the launch intent. */
final class LaunchOptionsCreator implements Parcelable.Creator<LaunchOptions> {
    @Override
    public final LaunchOptions createFromParcel(Parcel source) {
        return new LaunchOptions(source);
    }

    @Override
    public final LaunchOptions[] newArray(int size) {
        return new LaunchOptions[size];
    }
}
