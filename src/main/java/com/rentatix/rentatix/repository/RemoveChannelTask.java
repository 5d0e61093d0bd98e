/*
 * When run, deletes the captured channel id from the DbManager's channel store; no callback
 * reports the outcome.
 */
package com.rentatix.rentatix.repository;

/** Removes a channel from the store. */
final class RemoveChannelTask implements Runnable {
    final DbManager owner;
    final String channelId;

    RemoveChannelTask(DbManager owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        owner.channels.deleteById(channelId);
    }
}
