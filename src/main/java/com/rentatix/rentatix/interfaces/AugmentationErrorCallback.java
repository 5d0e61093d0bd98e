package com.rentatix.rentatix.interfaces;

/** Receives the tracker library's augmentation errors (called from native code). */
public interface AugmentationErrorCallback {
}
