package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.interfaces.ChannelListener;

/**
 * Reloads the naming screen's channel when the chosen channel changes or goes away in the local store.
 */
final class ChannelListenerImpl implements ChannelListener {
    final AddNameAndChannelActivity activity;

    ChannelListenerImpl(AddNameAndChannelActivity activityIn) {
        activity = activityIn;
    }

    private boolean isChosen(Channel channel) {
        String chosen = SelectionState.getInstance().getChannelId();
        return channel != null && chosen != null && chosen.equals(channel.getUuid());
    }

    @Override
    public final void onChannelAdded(Channel channel) {
    }

    @Override
    public final void onChannelChanged(Channel channel) {
        if (isChosen(channel)) {
            activity.loadChannel();
        }
    }

    @Override
    public final void onChannelRemoved(Channel channel) {
        // The chosen channel is gone: fall back to the last or the default channel.
        if (isChosen(channel)) {
            SelectionState.getInstance().setChannelId(null);
            activity.loadChannel();
        }
    }
}
