/*
 * Adds a privacy parameter to the shared channel POST, and on a successful answer sets the same
 * privacy on the local Channel before reporting the server's text.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.ParamRequest;

/**
 * Makes an owned channel public or private on the server, then on the channel itself.
 */
public final class ChannelPrivacyTask extends ChannelRequestTask<String> {
    private final Channel channel;
    private final ChannelPrivacy privacy;

    public ChannelPrivacyTask(Channel channel, ChannelPrivacy privacy, ActionCallback<String> callback) {
        super("/phone/setChannelPrivacy", "channelId", channel.getUuid(), R.string.rentatix_channelPrivacyChangeError, callback);
        this.channel = channel;
        this.privacy = privacy;
    }

    @Override
    protected void addParams(ParamRequest request) {
        // Any value other than PUBLIC is sent as "private".
        request.addStringParam("privacy", privacy == ChannelPrivacy.PUBLIC ? "public" : "private");
    }

    @Override
    public final void onResponse(Object response) {
        // The local channel changes only after the server answers, so a failed request leaves its
        // privacy as it was.
        channel.setPrivacy(privacy);
        sendResult((String) response);
    }
}
