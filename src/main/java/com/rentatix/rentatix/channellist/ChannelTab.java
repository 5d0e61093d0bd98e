/*
 * Base for each channel tab: it stores the server's list kind, the title shown above the list and
 * the message used when the list is empty. startLoad turns the list kind into a ChannelListRequest
 * whose result goes to the given callback. onCreate puts a title row as the list's first,
 * unselectable position before setting the adapter.
 */
package com.rentatix.rentatix.channellist;

import android.os.Bundle;
import android.widget.TextView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ChannelListRequest;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.repository.ChannelManager;

import java.util.List;

/**
 * One tab of ChannelsTabBar: the server's channel list of one kind, under a title row (the list's
 * first position).
 */
abstract class ChannelTab extends ChannelsListView {
	/**
	 * Search passes null here, as it builds its request from the search text instead.
	 */
	private final ChannelManager.ChannelFlags listType;
	private final int titleId;
	private final int emptyMessageId;
	/**
	 * Package-visible so a subclass can change the title text after creation.
	 */
	TextView titleView;

	ChannelTab(ChannelManager.ChannelFlags listType, int titleId, int emptyMessageId) {
		this.listType = listType;
		this.titleId = titleId;
		this.emptyMessageId = emptyMessageId;
	}

	@Override
	protected final int getEmptyMessageId() {
		return emptyMessageId;
	}

	@Override
	protected DataManagerAction<List<Channel>> startLoad(ActionCallback<List<Channel>> callback) throws InterruptedException {
		return new ChannelListRequest(listType, callback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView = new TextView(this);
		titleView.setPadding(12, 8, 12, 8);
		titleView.setText(titleId);
		// The title takes list position 0 and cannot be selected, so channel rows start at
		// position 1.
		getListView().addHeaderView(titleView, null, false);
		// The header is added before the adapter is set, the order older list views require.
		setListAdapter(adapter);
	}
}
