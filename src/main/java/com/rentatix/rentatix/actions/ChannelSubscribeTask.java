/*
 * Reuses the aura-list request with the channel-auras path and adds the channel's uuid as
 * channelId. Passing false means no null spacer row is added.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.JsonRequest;

import java.util.List;

/**
 * Loads the auras of a channel from the server.
 */
public final class ChannelSubscribeTask extends AuraListRequest {
    private final Channel channel;

    public ChannelSubscribeTask(Channel channel, ActionCallback<List<Aura>> callback) {
        super("/phone/channelAuras", false, callback);
        this.channel = channel;
    }

    @Override
    protected void addParams(JsonRequest<Aura[]> request) {
        // The uuid is read when the request is built during execute, not in the constructor.
        request.addStringParam("channelId", channel.getUuid());
    }
}
