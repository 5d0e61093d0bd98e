/*
 * Holds one connection type and hands it to whichever listener execute receives, so one task can
 * tell the same change to many listeners.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.interfaces.ConnectionListener;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a connection listener the new kind of connection. */
final class ConnectionTypeTask implements TargetCallback<ConnectionListener> {
    final ConnectionNotifier notifier;
    final ConnectionListener.connectionType type;

    ConnectionTypeTask(ConnectionNotifier notifier, ConnectionListener.connectionType type) {
        this.notifier = notifier;
        this.type = type;
    }

    @Override
    public final void execute(ConnectionListener listener) {
        listener.onConnectionChanged(type);
    }
}
