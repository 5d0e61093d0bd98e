/*
 * Fetches a channel for a ChannelJoinCallback and makes sure the user is subscribed to it. A
 * subscribed channel goes straight back; otherwise a ChannelJoinAction joins it first and reports
 * for this action.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.addaura.AuraObserver;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback;

import java.util.HashSet;
import java.util.Set;

final class ChannelLoadAction extends ChannelFetchAction {
    final ChannelJoinCallback owner;

    ChannelLoadAction(ChannelJoinCallback owner, String channelId) {
        super(channelId);
        this.owner = owner;
    }

    @Override
    public void onFailed(DataManagerAction<Channel> action, ActionError error) {
        owner.postFailure(error);
    }

    @Override
    public void onFinished(DataManagerAction action, Object result) {
        // The result must be the fetched Channel; the cast fails on any other type.
        Channel channel = (Channel) result;
        if (channel.isSubscribed()) {
            owner.sendResult(channel);
        } else {
            // A one-element set holding the channel id, which ChannelJoinAction hands to its
            // ItemSetAction base. A shared-type AuraObserver is registered under that id before
            // the join action runs.
            Set<String> channels = new HashSet<>();
            channels.add(owner.channelId);
            ChannelJoinAction channelJoinAction = new ChannelJoinAction(this, channels, channel);
            dataManager.getAddAuraRegistry().register(owner.channelId,
                    new AuraObserver("", DownloadObserverCallback.ObservableAuraType.TYPE_SHARED));
            dataManager.execute(channelJoinAction);
        }
    }
}
