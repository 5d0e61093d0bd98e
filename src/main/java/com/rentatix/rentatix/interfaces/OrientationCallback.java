package com.rentatix.rentatix.interfaces;

/** Told of the device orientation in degrees (0, 90, 180, 270). */
public interface OrientationCallback {
    void setOrientation(int orientation);
}
