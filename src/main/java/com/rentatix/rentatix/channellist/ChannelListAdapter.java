/*
 * Feeds a channel tab's list from the activity's channels field, which it reads on every call
 * rather than copying. Each row shows the channel's name, description and small thumbnail;
 * channels that isOwnChannel reports as the user's own get no subscribe box, and the others get a
 * box checked from their subscription state and wired to a SubscribeToggleListener.
 */
package com.rentatix.rentatix.channellist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;

/**
 * Rows of a channel tab: icon, name, description and, for others' channels, a subscribe box.
 */
final class ChannelListAdapter extends BaseAdapter {
	final ChannelsListActivity activity;

	ChannelListAdapter(ChannelsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Before the first load the list is null, which counts as an empty tab.
		return activity.channels == null ? 0 : activity.channels.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is just its position; it is not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rentatix_listviewlayout, parent, false);
		}
		Channel channel = activity.channels.get(position);
		((TextView) view.findViewById(R.id.rentatix_list_text)).setText(channel.getName());
		((TextView) view.findViewById(R.id.rentatix_description_text)).setText(channel.getDescription());
		((ImageView) view.findViewById(R.id.rentatix_icon)).setImageDrawable(channel.createSmallThumbnail(activity));
		CompoundButton subscribe = (CompoundButton) view.findViewById(R.id.rentatix_list_checkbox);
		// Clears the listener a recycled row may carry from another position, so a hidden box
		// keeps no stale handler.
		subscribe.setOnClickListener(null);
		if (ChannelsListActivity.isOwnChannel(channel)) {
			subscribe.setVisibility(View.GONE);
		} else {
			subscribe.setVisibility(View.VISIBLE);
			subscribe.setChecked(channel.syncSubscription());
			// The listener holds this position, so it stays right only while the list it was bound
			// from is shown.
			subscribe.setOnClickListener(new SubscribeToggleListener(activity, position));
		}
		return view;
	}
}
