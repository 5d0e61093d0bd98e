/*
 * Makes every resume and every refresh request reload the channels through loadChannels, which
 * cancels any load still running.
 */
package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.interfaces.Refreshable;

public abstract class ChannelsListView extends ChannelsListActivity implements Refreshable {

	@Override
	public final void refresh() {
		loadChannels();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadChannels();
	}
	
}
