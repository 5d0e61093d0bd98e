/*
 * Lists the signed-in user's own channels and returns the one the user taps. ChannelLoader fetches
 * the list on each resume. While resumed, the activity is registered with the repository and
 * mirrors added, changed and removed channels into its list, but only channels whose owner matches
 * the session username. Tapping a row stores that channel's uuid in SelectionState and finishes
 * with RESULT_OK.
 */
package com.rentatix.rentatix.addaura;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ChannelListRequest;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.repository.ChannelManager;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;

import java.util.ArrayList;
import java.util.List;

public class ExistingChannelActivity extends ListActivity implements ChannelListener {
	static final Logger logTag = new Logger("existCh");

	protected ChannelLoader channelLoader;
	protected ChannelAdapter channelAdapter;
	
	/**
	 * The rows behind the list. Each change made by the listener methods is followed by
	 * notifyDataSetChanged on channelAdapter.
	 */
	protected List<Channel> channels = new ArrayList<Channel>();

	/**
	 * Build the action that fetches the user's own channels
	 */
	static DataManagerAction createMyChannelsAction(ActionCallback callback) throws InterruptedException {
		return new ChannelListRequest(ChannelManager.ChannelFlags.MY, callback);
	}

    /**
     * A null channel or a null owner counts as not owned, so such events are ignored.
     */
    private static boolean isMyChannel(final Channel channel) {
    	return (channel!=null) && (channel.getOwnerUsername()!=null) &&
    		channel.getOwnerUsername().equals(DataManager.get().getSessionManager().getUsername());
    }

	@Override
	public final void onChannelChanged(final Channel channel) {
		// Only the first entry with the same uuid is replaced. A channel with a null uuid never
		// matches, and a missing match leaves the list untouched.
		if (isMyChannel(channel) && (channels != null)) {
			for (int i=0; i<channels.size(); i++) {
				if ((channel.getUuid() != null) && channel.getUuid().equals(channels.get(i).getUuid())) {
					channels.set(i, channel);
					channelAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public final void onChannelRemoved(final Channel channel) {
		if (isMyChannel(channel) && (channels != null)) {
			for (int i=0; i<channels.size(); i++) {
				if ((channel.getUuid() != null) && channel.getUuid().equals(channels.get(i).getUuid())) {
					// Removes only the first matching entry, then stops.
					channels.remove(i);
					channelAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	@Override
	public final void onChannelAdded(final Channel channel) {
		if (isMyChannel(channel) && (channels != null)) {
			// Appended without checking for duplicates, so a repeated add event would show the
			// channel twice.
			channels.add(channel);
			channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemer.apply(this);
        setContentView(R.layout.rentatix_existingchannel);
		channelLoader = new ChannelLoader(this);
		RentatixWindowView container = (RentatixWindowView) this.findViewById(R.id.rentatix_container);
        container.setTitle(this.getString(R.string.rentatix_ExistingChannelActivity));
    }
    
	/**
     * Handle the user clicking on a list item
     */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position indexes channels directly, so the adapter must present the rows in the same
		// order as this list.
		SelectionState.getInstance().setChannelId(channels.get(position).getUuid());
		setResult(RESULT_OK);
		finish();
	}

    @Override
	public void onPause() {
		super.onPause();
        // Stop listening for channel list changes
		DataManager.get().getRepository().removeItem(this);
	}

	@Override
	public void onResume() {
		channelLoader.load();
        // Enable the channel list listener
		DataManager.get().getRepository().addItem(this);
        super.onResume();
	}

}
