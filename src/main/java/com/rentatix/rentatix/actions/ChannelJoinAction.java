/*
 * Joins a channel as a step of ChannelLoadAction, then sends that channel, or the failure, up to
 * the ChannelJoinCallback two levels above through owner.owner.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;

import java.util.Set;

final class ChannelJoinAction extends ItemSetAction {
    final ChannelLoadAction owner;
    final Channel channel;

    ChannelJoinAction(ChannelLoadAction owner, Set<String> channels, Channel channel) {
        // The channel ids are passed as the first set to the ItemSetAction base; the second set is
        // null.
        super(channels, null);
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onFailed(DataManagerAction<Void> action, ActionError error) {
        owner.owner.postFailure(error);
    }

    @Override
    public void onFinished(DataManagerAction action, Object result) {
        owner.owner.sendResult(channel);
    }
}
