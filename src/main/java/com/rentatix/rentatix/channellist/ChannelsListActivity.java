/*
 * Base list activity for channels. Subclasses supply the empty-list message and the load task, and
 * loadChannels runs that task through DataManager with a LoadCallback. The activity registers with
 * the repository as a ChannelListener in onCreate and unregisters in onDestroy, so repository
 * changes and removals patch the shown list by UUID. onPause dismisses any open unsubscribe dialog
 * and stops loading. Toggling a row's checkbox either subscribes at once or asks for confirmation
 * before unsubscribing.
 */
package com.rentatix.rentatix.channellist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.LoginActivity;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChannelsListActivity extends ListActivity implements ChannelListener {
	
	private static final Logger logger = new Logger("channel-subs");
	
	
	/**
	 * Returns false for a null channel or a null owner. Because the owner name is the receiver of
	 * equals, a null session username also gives false.
	 */
	protected static boolean isOwnChannel(Channel channel) {
		return channel != null && channel.getOwnerUsername() != null
				&& channel.getOwnerUsername().equals(DataManager.get().getSessionManager().getUsername());
	}
	
	protected List<Channel> channels;
	protected ChannelListAdapter adapter;
	DataManagerAction<List<Channel>> loadTask = null;
	ProgressBar progressBar;
	Dialog dialog;
	boolean unsubscribePending;
	protected Map<String, ChannelPrivacy> channelPrivacy;
	
	/**
	 * Subscribes to the channel at the given position when checked, otherwise asks the user to confirm the
	 * unsubscribe.
	 */
	void onSubscribeToggled(CompoundButton button, int index) {
		if (button.isChecked()) {
			Channel channel = channels.get(index);
			DataManager.get().getRepository().subscribe(channel);
		} else {
			// This flag and the dialog field below pair with onPause, which clears the flag and
			// dismisses the dialog if it is still showing.
			unsubscribePending = true;
			ListUnsubscribeConfirmListener confirmListener = new ListUnsubscribeConfirmListener(this, index);
			ListUnsubscribeCancelListener cancelListener = new ListUnsubscribeCancelListener(this, button);
			dialog = new CustomAlertDialog(this, 0, confirmListener, cancelListener);
			((CustomAlertDialog) dialog)
					.setMessage(String.format(getString(R.string.rentatix_unSubscribeQuestion), channels.get(index).getName()));
			dialog.show();
		}
	}
	
	/**
	 * Unsubscribes from the channel at the given position.
	 */
	protected void unsubscribeChannelAt(int index) {
		// The index refers to channels, not to the list view position. onListItemClick shifts
		// positions down by one, so position 3 maps to channels.get(2).
		Channel channel = channels.get(index);
		DataManager.get().getRepository().unsubscribe(channel);
	}

	@Override
	public void onChannelAdded(Channel channel) {
	}

	@Override
	public void onChannelChanged(Channel channel) {
		if (channels != null) {
			for (int i = 0; i < channels.size(); i ++) {
				// A channel with a null UUID never matches. Only the first entry with the same
				// UUID is replaced, and the method then returns.
				if (channel.getUuid() != null && channel.getUuid().equals(channels.get(i).getUuid())) {
					channels.set(i, channel);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}

	}
	
	@Override
	public final void onChannelRemoved(Channel channel) {
		if (channels != null) {
			for (int i = 0; i < channels.size(); i ++) {
				if (channel.getUuid() != null && channel.getUuid().equals(channels.get(i).getUuid())) {
					// Returning right after the removal avoids stepping over the element that
					// shifted into slot i; only the first match is removed.
					channels.remove(i);
					adapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Returns the string resource shown when the list is empty.
	 */
	protected abstract int getEmptyMessageId();

	
	/**
	 * By default this simply defers to the subclass's getEmptyMessageId; subclasses can override
	 * it to choose another message.
	 */
	protected int resolveEmptyMessageId() {
		return getEmptyMessageId();
	}

	/**
	 * Returns null unless a subclass overrides it, so no ordering is supplied by default.
	 */
	protected Comparator<Channel> getComparator() {
		return null;
	}

	/**
	 * Creates the task that loads the channels.
	 */
	protected abstract DataManagerAction<List<Channel>> startLoad(ActionCallback<List<Channel>> callback) throws InterruptedException;

	protected void onLoadStarted() {
	}
	
	protected void onLoadStopped() {
	}

	protected final void loadChannels() {
		// Any earlier task is cancelled and dropped first, so a repeat call replaces a running
		// load instead of adding a second one.
		if (loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		
		progressBar.setVisibility(View.VISIBLE);
		
		onLoadStarted();
		
		LoadCallback callback = new LoadCallback(this);
		
		// If startLoad throws InterruptedException, nothing is executed and loadTask stays null.
		// onLoadStarted has already run and the progress bar stays visible until stopLoading is
		// called.
		try {
			loadTask = startLoad(callback);
			DataManager.get().execute(loadTask);
		} catch (InterruptedException e) {
			// Loading was interrupted; nothing more to do
		}
	}
	
	/**
	 * Can be called when nothing is loading; it still hides the progress bar and calls
	 * onLoadStopped.
	 */
	protected final void stopLoading() {
		if (loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
		
		progressBar.setVisibility(View.GONE);
		
		onLoadStopped();
	}
	
	/**
	 * @return Whether sign-in is required; false by default.
	 */
	protected boolean isSignInRequired() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Check to see if the onActiviyResult denotes a log in
		if ((requestCode == 20 && resultCode != LoginActivity.resultCode) ||
				// Or that the intent has direction to start from the top
				requestCode == 30 && resultCode == 50) {
			// Both branches reopen ChannelsTabBar with request code 40 and close this activity.
			// Request 30 is the code onListItemClick uses to open ChannelInfoActivity, which
			// finishes with result 50.
			Intent returnToTop = new Intent(this, ChannelsTabBar.class);
			this.startActivityForResult(returnToTop, 40);
			this.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// When hosted inside a parent activity, back is passed to that parent; the ad SDK's back
		// hook runs only when there is no parent.
		Activity parent = ChannelsListActivity.this.getParent();
		if (parent != null) {
			parent.onBackPressed();
		} else {
			super.onBackPressed();
			StartAppAd.onBackPressed(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rentatix_customlist);
		
		channelPrivacy = new HashMap<String, ChannelPrivacy>();

		progressBar = (ProgressBar) findViewById(R.id.rentatix_progress_large);
		progressBar.setIndeterminate(true);
		
		adapter = new ChannelListAdapter(this);

		TextView empty = (TextView) findViewById(android.R.id.empty);
		empty.setText(getEmptyMessageId());

		// Must stay paired with removeChannelListener in onDestroy, or the repository keeps
		// calling into a destroyed activity.
		DataManager.get().getRepository().addChannelListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Create the default dialog with the ID
		Dialog dialog = new ErrorDialog(this, id);
		return dialog;
	}

	@Override
	protected void onDestroy() {
		DataManager.get().getRepository().removeChannelListener(this);
		super.onDestroy();
		// Channels are dropped only when truly finishing, not on a configuration change, so a
		// fresh launch queries the subscription state again.
		if (isFinishing()) {
			// This ensures that the subscription state itself is queried again
			channels = null;
		}
		// Attempt to drop any wasted gcables
		System.gc();
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The parent must be a ChannelsTabBar or the cast fails. Its busy flag is set before
		// leaving, which blocks a second tap from opening another ChannelInfoActivity.
		if (!((ChannelsTabBar) getParent()).isBusy()) {
			Channel channel = channels.get(position - 1);
			Intent chInfoActivity = new Intent(this, ChannelInfoActivity.class);
			chInfoActivity.putExtra("channelId", channel);
			this.startActivityForResult(chInfoActivity, 30);
			// Mark the parent view busy because we're off to another activity
			((ChannelsTabBar) getParent()).markBusy();
			super.onListItemClick(list, view, position, id);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StartAppAd.showAd(this);
		// Dismiss any dialog that is still showing
		if (dialog != null && dialog.isShowing()) {
			// The dialog is closed without an answer, so the pending unsubscribe is abandoned.
			unsubscribePending = false;
			dialog.dismiss();
			dialog = null;
		}
		
		// Loading stops on every pause; ChannelsListView starts it again in onResume.
		stopLoading();
	}
}
