/*
 * Posts the channel's uuid as channelId to the unsubscribe path and passes the server's text
 * answer to the callback.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;

/**
 * Ends the session's subscription to a channel on the server.
 */
public final class ChannelUnsubscribeTask extends ChannelRequestTask<String> {

    public ChannelUnsubscribeTask(Channel channel, ActionCallback<String> callback) {
        // Any failure except a refused sign-in is reported with the general network-error message.
        super("/phone/unsubscribeChannel", "channelId", channel.getUuid(), R.string.rentatix_networkError, callback);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult((String) response);
    }
}
