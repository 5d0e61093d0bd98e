package com.rentatix.rentatix;

/** An anchor point of an augmentation, as the server sends it. */
public final class Point3D {
    public double x;
    public double y;
    public double z;
}
