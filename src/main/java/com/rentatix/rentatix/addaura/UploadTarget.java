/*
 * Keeps one shared name, URL and screenshot for an upload target. getInstance creates the instance
 * on first use, and reset discards it so the next getInstance returns an empty one. The private
 * constructor leaves getInstance as the only way to obtain an instance.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.data.ScreenshotData;

public final class UploadTarget {
    private String name;
    private String url;
    private static UploadTarget instance;
    private ScreenshotData screenshot;

    private UploadTarget() {
        // Override default constructor
    }

    public static UploadTarget getInstance() {
        if (instance == null)
            instance = new UploadTarget();
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public final void setScreenshot(ScreenshotData screenData) {
        screenshot = screenData;
    }

    public final void setName(String targetName) {
        this.name = targetName;
    }

    public final void setUrl(String urlValue) {
        this.url = urlValue;
    }

    public final ScreenshotData getScreenshot() {
        return screenshot;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }
}
