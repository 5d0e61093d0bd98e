/*
 * An immutable set of three flags, built by Jackson from the JSON keys image, animation and
 * threeD, each read back through its own getter.
 */
package com.rentatix.rentatix.application;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/** The kinds of library augmentation the session may choose from (images, animations, 3D models). */
public final class AugmentationOptions {
    private final boolean image;
    private final boolean animation;
    private final boolean threeD;

    @JsonCreator
    public AugmentationOptions(@JsonProperty("image") boolean image, @JsonProperty("animation") boolean animation,
            @JsonProperty("threeD") boolean threeD) {
        this.image = image;
        this.animation = animation;
        this.threeD = threeD;
    }

    public boolean hasImage() {
        return image;
    }

    public boolean hasAnimation() {
        return animation;
    }

    public boolean hasThreeD() {
        return threeD;
    }
}
