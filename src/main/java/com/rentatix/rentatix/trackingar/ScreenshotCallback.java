package com.rentatix.rentatix.trackingar;


/** Receives the path of a screenshot of the AR view, or hears that it failed. */
public interface ScreenshotCallback {
    void onFailure();

    void onResult(String path);
}
