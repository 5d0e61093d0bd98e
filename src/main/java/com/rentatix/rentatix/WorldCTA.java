package com.rentatix.rentatix;

/** A call-to-action of an augmentation, as the server sends it (its fields are not read by the SDK). */
public final class WorldCTA {
}
