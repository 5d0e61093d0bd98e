package com.rentatix.rentatix.actions;

/** Work of a screen that is cancelled when the screen goes. */
public interface CancelableTask {
    void cancel();
}
