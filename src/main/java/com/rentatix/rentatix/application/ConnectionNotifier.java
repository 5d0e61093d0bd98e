/*
 * Keeps the current connection type and sends each change to registered ConnectionListener objects
 * through a ListenerDispatcher bound to the given Handler. onNoServer sets a no-server flag and
 * announces the no-server type. The next onNetworkAvailable clears the flag and announces cellular
 * or wifi, as DataManager reports. setConnectionType can also be called directly, and every call
 * dispatches, even when the type has not changed.
 */
package com.rentatix.rentatix.application;

import android.os.Handler;

import com.rentatix.rentatix.interfaces.ConnectionListener;
import com.rentatix.rentatix.e.ListenerDispatcher;

public final class ConnectionNotifier {
    private final ListenerDispatcher<ConnectionListener> listeners;
    /**
     * Null until the first setConnectionType call.
     */
    private ConnectionListener.connectionType connectionType;
    private boolean noServer = false;

    public ConnectionNotifier(Handler handler) {
        this.listeners = new ListenerDispatcher<>(handler);
    }

    public final void onNoServer() {
        this.noServer = true;
        this.setConnectionType(ConnectionListener.connectionType.CONNECTION_NOSERVER);
    }

    public final void onNetworkAvailable() {
        // Only a prior onNoServer makes this act; without it a network callback changes nothing.
        if (this.noServer) {
            this.noServer = !this.noServer;
            // Mobile is checked before wifi; if DataManager reports neither, the flag is still
            // cleared but no type is sent, so the no-server type stays current.
            if (DataManager.get().isMobileNetwork()) {
                this.setConnectionType(ConnectionListener.connectionType.CONNECTION_CELL);
            } else if (DataManager.get().isWifi()) {
                this.setConnectionType(ConnectionListener.connectionType.CONNECTION_WIFI);
            }
        }
    }

    public final void setConnectionType(ConnectionListener.connectionType parConnectionType) {
        this.connectionType = parConnectionType;
        this.listeners.dispatchToAll(new ConnectionTypeTask(this, parConnectionType));
    }

    public final void addListener(ConnectionListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(ConnectionListener listener) {
        this.listeners.remove(listener);
    }

    public final ConnectionListener.connectionType getConnectionType() {
        return this.connectionType;
    }
}
