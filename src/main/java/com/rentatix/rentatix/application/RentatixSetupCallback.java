package com.rentatix.rentatix.application;

/**
 * Told how the SDK's set-up went: {@link #onLoaded()}, a fatal failure code (1 storage, 2 no space or
 * database, 3 no preview size, 4 camera in use, 5 native code, 6 integrity, 7 interrupted, 8 manifest) or a
 * warning code (101 low space, 102 location off, 103 resource not unpacked).
 */
public interface RentatixSetupCallback {
    void onLoadFail(int code);

    void onLoadWarning(int code);

    void onLoaded();
}
