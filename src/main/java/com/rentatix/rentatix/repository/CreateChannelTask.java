/*
 * Captures a channel id, name and privacy when built and, when run, hands all three to
 * setChannelPrivacy on the DbManager's channel store. It has no callback, so nothing is reported
 * to the caller.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.ChannelPrivacy;

/** Stores the name and privacy of a channel the user made. */
final class CreateChannelTask implements Runnable {
    final DbManager owner;
    final String channelId;
    final String name;
    final ChannelPrivacy privacy;

    CreateChannelTask(DbManager owner, String channelId, String name, ChannelPrivacy privacy) {
        this.owner = owner;
        this.channelId = channelId;
        this.name = name;
        this.privacy = privacy;
    }

    @Override
    public final void run() {
        owner.channels.setChannelPrivacy(channelId, name, privacy);
    }
}
