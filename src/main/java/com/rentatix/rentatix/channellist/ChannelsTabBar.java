package com.rentatix.rentatix.channellist;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.ui.ActivityThemer;

/**
 * The channel tabs: subscribed, nearby, popular, recommended, recent, my channels and search, one
 * list activity each. A tab's list marks the bar busy while a channel's info screen is open, so a
 * second tap opens nothing more until the bar comes back.
 */
@SuppressWarnings("deprecation")
public class ChannelsTabBar extends TabActivity {
	private boolean busy = false;

	public final boolean isBusy() {
		return busy;
	}

	public final void markBusy() {
		busy = true;
	}

	private void addTab(TabHost tabHost, String tag, int nameId, int iconId, Class<?> listClass) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.rentatix_tab, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.rentatix_tab_text)).setText(nameId);
		((ImageView) indicator.findViewById(R.id.rentatix_tab_icon)).setImageResource(iconId);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, listClass)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityThemer.apply(this);
		setContentView(R.layout.rentatix_tablayout);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "subscribed", R.string.rentatix_subscribedTabName, R.drawable.rentatix_tab_subscribe, SubscribedChannelsList.class);
		addTab(tabHost, "nearby", R.string.rentatix_nearbyTabName, R.drawable.rentatix_tab_nearby, NearbyChannelsList.class);
		addTab(tabHost, "popular", R.string.rentatix_popularTabName, R.drawable.rentatix_tab_popular, PopularChannelsList.class);
		addTab(tabHost, "recommended", R.string.rentatix_recommendedTabName, R.drawable.rentatix_tab_recommend, RecommendedChannelsList.class);
		addTab(tabHost, "recent", R.string.rentatix_recentTabName, R.drawable.rentatix_tab_recent, RecentChannelsList.class);
		addTab(tabHost, "my", R.string.rentatix_myChannelsTab, R.drawable.rentatix_tab_me, MyChannelsList.class);
		addTab(tabHost, "search", R.string.rentatix_searchTabName, R.drawable.rentatix_tab_search, SearchChannelsList.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from a channel's info screen: the lists take taps again.
		busy = false;
	}
}
