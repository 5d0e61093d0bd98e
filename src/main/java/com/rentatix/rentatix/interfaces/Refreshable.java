package com.rentatix.rentatix.interfaces;

/** A screen that reloads its content. */
public interface Refreshable {
    void refresh();
}
