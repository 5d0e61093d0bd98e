package com.rentatix.rentatix.interfaces;

/** A view of a view stack that can be shown and hidden. */
public interface Showable {
    void show();

    void hide();

    int getDefaultVisibility();
}
