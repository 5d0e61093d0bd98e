/*
 * Parcelable creator for Aura: it rebuilds each aura through Aura's Parcel constructor and makes
 * typed arrays of the requested size for unparcelling.
 */
package com.rentatix.rentatix;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds auras sent between activities. */
final class AuraCreator implements Parcelable.Creator<Aura> {
    @Override
    public final Aura createFromParcel(Parcel source) {
        return new Aura(source);
    }

    @Override
    public final Aura[] newArray(int size) {
        return new Aura[size];
    }
}
