package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;

/**
 * Deletes an owned channel on the server; the result is the deleted channel.
 */
public final class ChannelDeleteTask extends ChannelRequestTask<Channel> {
    private final Channel channel;

    public ChannelDeleteTask(Channel channel, ActionCallback<Channel> callback) {
        super("/phone/deleteChannel", "channelId", channel.getUuid(), R.string.rentatix_channelDeleteError, callback);
        this.channel = channel;
    }

    @Override
    public final void onResponse(Object response) {
        sendResult(channel);
    }
}
