/*
 * Channel tab listing the POPULAR kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The popular channels tab. */
public class PopularChannelsList extends ChannelTab {
	public PopularChannelsList() {
		super(ChannelManager.ChannelFlags.POPULAR, R.string.rentatix_popularTabName, R.string.rentatix_noPopularChannels);
	}
}
