package com.rentatix.rentatix.trackingar;


/** Loader that the tracker library is given for augmentation media (it calls it from native code). */
public final class AugmentationLoader {
}
