/*
 * Channel tab listing the MY kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The my channels tab. */
public class MyChannelsList extends ChannelTab {
	public MyChannelsList() {
		super(ChannelManager.ChannelFlags.MY, R.string.rentatix_myChannelsTab, R.string.rentatix_noMyChannels);
	}
}
