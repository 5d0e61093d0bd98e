package com.rentatix.rentatix;

/** The heading of a world, as the server sends it: {@code {"heading": degrees}}. */
public final class Heading {
    public double heading;
}
