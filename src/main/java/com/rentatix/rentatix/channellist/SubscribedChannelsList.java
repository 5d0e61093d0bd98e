/*
 * Channel tab listing the SUBSCRIBED kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The subscribed channels tab. */
public class SubscribedChannelsList extends ChannelTab {
	public SubscribedChannelsList() {
		super(ChannelManager.ChannelFlags.SUBSCRIBED, R.string.rentatix_subscribedTabName, R.string.rentatix_noSubscribedChannels);
	}
}
