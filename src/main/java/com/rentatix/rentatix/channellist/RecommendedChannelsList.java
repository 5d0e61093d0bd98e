/*
 * Channel tab listing the RECOMMENDED kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The recommended channels tab. */
public class RecommendedChannelsList extends ChannelTab {
	public RecommendedChannelsList() {
		super(ChannelManager.ChannelFlags.RECOMMENDED, R.string.rentatix_recommendedTabName, R.string.rentatix_noRecommendedChannels);
	}
}
