package com.rentatix.rentatix.interfaces;

import com.rentatix.rentatix.Channel;

/** Told when a channel is added to, changed in or removed from the local store. */
public interface ChannelListener {
    void onChannelAdded(Channel channel);

    void onChannelChanged(Channel channel);

    void onChannelRemoved(Channel channel);
}
