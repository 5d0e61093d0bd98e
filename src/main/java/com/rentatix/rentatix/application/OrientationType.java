/*
 * Pairs each device orientation with a fixed number from 1 to 4, returned by getValue; each number
 * is one more than the ordinal.
 */
package com.rentatix.rentatix.application;

/** Device orientations as the tracker library numbers them. */
public enum OrientationType {
    DeviceOrientationPortrait(1),
    DeviceOrientationPortraitUpsideDown(2),
    DeviceOrientationLandscapeLeft(3),
    DeviceOrientationLandscapeRight(4);

    private final int value;

    OrientationType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
