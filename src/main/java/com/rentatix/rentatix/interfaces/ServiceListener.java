package com.rentatix.rentatix.interfaces;

/** Told when a background service (the session) is ready, has failed or has stopped. */
public interface ServiceListener {
    void onError(int code);

    void onReady();

    void onStop();
}
