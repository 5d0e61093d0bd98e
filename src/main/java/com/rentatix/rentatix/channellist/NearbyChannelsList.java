/*
 * Channel tab listing the NEARBY kind, with its own title and empty message.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.repository.ChannelManager;

/** The nearby channels tab. */
public class NearbyChannelsList extends ChannelTab {
	public NearbyChannelsList() {
		super(ChannelManager.ChannelFlags.NEARBY, R.string.rentatix_nearbyTabName, R.string.rentatix_noNearbyChannels);
	}
}
