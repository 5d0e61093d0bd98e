/*
 * Channel tab listing the RECENT kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The recent channels tab. */
public class RecentChannelsList extends ChannelTab {
	public RecentChannelsList() {
		super(ChannelManager.ChannelFlags.RECENT, R.string.rentatix_recentTabName, R.string.rentatix_noRecentChannels);
	}
}
