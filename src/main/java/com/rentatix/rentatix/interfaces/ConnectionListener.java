package com.rentatix.rentatix.interfaces;

/** Told when the kind of network connection changes. */
public interface ConnectionListener {
    enum connectionType {
        CONNECTION_WIFI,
        CONNECTION_CELL,
        CONNECTION_NOSERVER
    }

    void onConnectionChanged(connectionType type);
}
