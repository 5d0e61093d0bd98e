package com.rentatix.rentatix.actions;

/** Work that a screen started and cancels when it goes away. */
public interface CancellableAction {
    void cancel();
}
