package com.rentatix.rentatix.channellist;

import android.app.SearchManager;
import android.content.Intent;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ChannelListRequest;
import com.rentatix.rentatix.actions.DataManagerAction;

import java.util.List;

/**
 * The search tab: channels whose name or description holds the text of the last search (an
 * ACTION_SEARCH intent). With no search yet the text is empty, which matches nothing.
 */
public class SearchChannelsList extends ChannelTab {
	private String searchText;

	public SearchChannelsList() {
		super(null, R.string.rentatix_channelSearchPrompt, R.string.rentatix_noSearchChannels);
	}

	@Override
	protected DataManagerAction<List<Channel>> startLoad(ActionCallback<List<Channel>> callback) throws InterruptedException {
		if (searchText == null) {
			searchText = getIntent().getStringExtra(SearchManager.QUERY);
		}
		if (searchText != null) {
			titleView.setText(searchText);
		}
		return new ChannelListRequest(searchText == null ? "" : searchText, callback);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			searchText = intent.getStringExtra(SearchManager.QUERY);
			refresh();
		}
	}
}
