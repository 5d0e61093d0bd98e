package com.rentatix.rentatix.application;

import org.json.JSONObject;

/**
 * The SDK's configuration: launch options and the saved settings of the last launch (see
 * {@code DataManager.savePreferences}), the validated key file ({@link #load(JSONObject)}) and the share
 * link scheme and host (string resources, read when the DataManager is made).
 */
public final class AppConfig {
    public static final String VERSION_NAME = "1.2.14";

    public static String userAgent = "Rentatix Lite";
    public static String version = "1.2.14";
    public static String scheme;
    public static String host;
    public static boolean customImages = false;
    public static int customOverlay = -1;
    public static boolean displayPort = false;
    public static boolean sdkPermission = false;
    public static boolean splashVideo = false;
    public static boolean splashImage = true;
    public static long splashDelay = 1000;
    public static boolean showChannels = true;
    public static boolean showCreate = true;
    public static boolean showHelp = true;
    public static boolean showTrackingButtons = true;
    public static boolean showTray = true;
    public static boolean happeningTrayVisible = true;
    public static boolean auraTypesEnabled = true;
    public static boolean centerHorizontally = true;
    public static boolean centerVertically = true;
    public static boolean portrait = false;
    public static boolean rotatedDisplay = false;
    public static boolean useOpenGlEs1 = false;

    private AppConfig() {
    }

    /** Takes the settings that a validated key file grants; absent keys keep their values. */
    public static void load(JSONObject json) {
        customImages = json.optBoolean("customImages", customImages);
        displayPort = json.optBoolean("displayPort", displayPort);
        sdkPermission = json.optBoolean("sdkPermission", sdkPermission);
        splashVideo = json.optBoolean("splashVideo", splashVideo);
        splashImage = json.optBoolean("splashImage", splashImage);
        splashDelay = json.optLong("splashDelay", splashDelay);
        showChannels = json.optBoolean("showChannels", showChannels);
        showCreate = json.optBoolean("showCreate", showCreate);
        showHelp = json.optBoolean("showHelp", showHelp);
        showTrackingButtons = json.optBoolean("showTrackingButtons", showTrackingButtons);
        showTray = json.optBoolean("showTray", showTray);
    }
}
