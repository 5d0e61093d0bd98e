package com.rentatix.rentatix.application;

/** Kinds of augmentation data, named as the server names them ({@code augType}). */
public enum AugmentationType {
    Image,
    Animation,
    Video,
    ModelAGF,
    Unknown;

    /** The type of a server name; an absent or unknown name is {@link #Unknown}. */
    public static AugmentationType fromString(String name) {
        if (name != null) {
            for (AugmentationType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return Unknown;
    }
}
