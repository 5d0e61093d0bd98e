/*
 * When run, passes the subscribed and unsubscribed id lists together to subscribeChannels on the
 * DbManager's channel store. The Iterables are held by reference, so it sees their contents as
 * they are when it runs.
 */
package com.rentatix.rentatix.repository;

/** Marks channels subscribed and unsubscribed. */
final class UpdateIdPairsTask implements Runnable {
    final DbManager owner;
    final Iterable<String> subscribed;
    final Iterable<String> unsubscribed;

    UpdateIdPairsTask(DbManager owner, Iterable<String> subscribed, Iterable<String> unsubscribed) {
        this.owner = owner;
        this.subscribed = subscribed;
        this.unsubscribed = unsubscribed;
    }

    @Override
    public final void run() {
        owner.channels.subscribeChannels(subscribed, unsubscribed);
    }
}
