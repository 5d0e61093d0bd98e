/*
 * One TargetCallback for each removed channel: each execute hands that channel to one
 * ChannelListener's onChannelRemoved. Applying it across a listener list notifies every listener
 * of the same Channel.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a channel listener that a channel was removed. */
final class ChannelRemovedNotification implements TargetCallback<ChannelListener> {
    final ChannelManager manager;
    final Channel channel;

    ChannelRemovedNotification(ChannelManager manager, Channel channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public final void execute(ChannelListener listener) {
        listener.onChannelRemoved(channel);
    }
}
