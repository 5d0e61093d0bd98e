package com.rentatix.rentatix;

/** What the user is doing in the AR view. */
public enum RentatixBrowsingState {
    IDLE,
    SEARCHING,
    VIEWING
}
