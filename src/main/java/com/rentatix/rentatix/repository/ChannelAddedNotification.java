/*
 * One TargetCallback for each added channel: each execute hands that channel to one
 * ChannelListener's onChannelAdded. Applying it across a listener list notifies every listener of
 * the same Channel.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells a channel listener that a channel was added. */
final class ChannelAddedNotification implements TargetCallback<ChannelListener> {
    final ChannelManager manager;
    final Channel channel;

    ChannelAddedNotification(ChannelManager manager, Channel channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public final void execute(ChannelListener listener) {
        listener.onChannelAdded(channel);
    }
}
