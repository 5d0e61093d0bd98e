package com.rentatix.rentatix.addaura;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ChannelFetchAction;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.DefaultChannelRequest;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.LocationSyncManager;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;
import com.startapp.sdk.adsbase.StartAppAd;

/**
 * Names a new aura and, for happenings only, picks its channel. Anywhere auras never load channels
 * or listen for channel changes.
 */
public class AddNameAndChannelActivity extends Activity {
	/**
	 * Add the channel ID and a default aura title on channel selection
	 */
	private final ActionCallback<Channel> channelCallback = new ChannelDownloadCallback(this);

	SelectionState namingState;
	
    /**
     * Monitor the channel list, and react accordingly if it changes
     */
    private final ChannelListener channelListener = new ChannelListenerImpl(this);

	private Button lastChannelButton;
    private Button existingChannelButton;
    private Button newChannelButton;
    AddNameAndChannelView nameView;

	/**
	 * Select the correct channel related button(s).
	 * @param selected Identifies the one to select: 2 last channel, 3 existing channel, 4 new channel
	 */
	final void updateButtons(final int selected) {
    	lastChannelButton.setSelected(selected == 2);
    	existingChannelButton.setSelected(selected == 3);
    	newChannelButton.setSelected(selected == 4);
	}

	static void selectLastChannelButton(AddNameAndChannelActivity activity) {
		activity.updateButtons(2);
	}

	/**
	 * Load the current channel onto the screen
	 */
	public final void loadChannel() {
		// Channel priority is the id already in SelectionState, then the saved lastChannelId
		// preference, then a default channel request.
		String id = SelectionState.getInstance().getChannelId();
		
		final String lastChannelId = DataManager.get().getPreferences().getString("lastChannelId", null);
		if (lastChannelId != null) {
			((Button) findViewById(R.id.rentatix_lastChannelButton)).setText(R.string.rentatix_lastChannelButtonText);
			if (id == null) {
				id = lastChannelId;
			}
		}
		
		// Done stays hidden until the fetched channel reaches the view through channelCallback.
		nameView.setDoneButtonVisible(false);
		DataManagerAction action;
		
		if (id != null) {
	        action = new ChannelFetchAction(id, channelCallback);
		} else {
        	action = new DefaultChannelRequest(channelCallback);
        }
        DataManager.get().execute(action);
	}

	/**
	 * Handle results from positioning and from the channel screens
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request 5 is positioning. The three custom results (1000 to 1002) must be tested before
    	// the generic not-cancelled branch, which would otherwise treat them as success.
    	if ((requestCode == 5) &&
    		(resultCode == PositionAuraActivity.RESULT_ERROR)) {
    		/**
    		 * There was an error; there is no point in continuing
    		 */
    		setResult(SelectAugmentationActivity.RESULT_DONE);
    		finish();
    	} else if ((requestCode == 5) &&
    			   (resultCode == PositionAuraActivity.RESULT_CHOSEN)) {
    		/**
    		 * Going back to augmentation selection
    		 */
    		setResult(SelectAugmentationActivity.RESULT_RESTART);
    		finish();
    	} else if ((requestCode == 5) &&
    			   (resultCode == PositionAuraActivity.RESULT_CANCELLED)) {
    		/**
    		 * Positioning was cancelled; pass that on
    		 */
    		setResult(PositionAuraActivity.RESULT_CANCELLED);
    		finish();
    	} else if ((requestCode == 5) && 
                   (resultCode != RESULT_CANCELED)) {
        	// Positioning finished
        	setResult(RESULT_OK);
        	finish();
    	} else if ((requestCode == 4) && 
                   (resultCode != RESULT_CANCELED) &&
                   (data != null)) {
            // Now we can respond properly to a new channel being added
        	updateButtons(4);
    		// Request 4 is the new-channel screen, which returns its id in CHANNEL_ID. The id is
    		// stored before loadChannel so it wins over the last channel.
    		String channelId = data.getStringExtra("CHANNEL_ID");
			namingState.setChannelId(channelId);
            loadChannel();
    	} else if ((requestCode == 3) && 
                   (resultCode != RESULT_CANCELED)) {
        	// Request 3 is the existing-channel list, which writes its choice into SelectionState
        	// itself, so only a reload is needed here.
        	updateButtons(3);
 			loadChannel();
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemer.apply(this);

        namingState = SelectionState.getInstance();

        /**
		 * Make sure the data-based state is current
		 */
		DataManager.restore(this.getApplicationContext());
        setContentView(R.layout.rentatix_addnameandchannel);

        final RentatixWindowView container = (RentatixWindowView) this.findViewById(R.id.rentatix_container);
        container.setTitle(this.getString(namingState.isAnywhere() ? R.string.rentatix_anywhere : R.string.rentatix_happening));

        nameView = (AddNameAndChannelView) this.findViewById(R.id.rentatix_addNameUI);

		// Hook up all the callbacks
		lastChannelButton = (Button) this.findViewById(R.id.rentatix_lastChannelButton);
		existingChannelButton = (Button) this.findViewById(R.id.rentatix_existingChannelButton);
		newChannelButton = (Button) this.findViewById(R.id.rentatix_newChannelButton);

        /**
    	 * For happenings, start the location sync and load the channel
    	 */
        if (!namingState.isAnywhere()) {
        	// Location sync and the initial channel load happen only for happenings.
        	LocationSyncManager.start();
        	loadChannel();
       	}
    	lastChannelButton.setOnClickListener(new LastChannelClickListener(this));

        existingChannelButton.setOnClickListener(new ExistingChannelClickListener(this));
        newChannelButton.setOnClickListener(new NewChannelClickListener(this));

		// Attach all relevant listeners to their controls
        Button doneButton = (Button) this.findViewById(R.id.rentatix_doneNamingButton);
        doneButton.setOnClickListener(new DoneClickListener(this, doneButton));

        final OnKeyListener keyListener = new NameKeyListener(this);
        ((EditText) this.findViewById(R.id.rentatix_newAuraTitle)).setOnKeyListener(keyListener);

        /**
         * Highlight the last channel button
         */
        updateButtons(2);
    }

    /**
     * Handle the dialog interaction
     */
	@Override
    protected Dialog onCreateDialog(int id, Bundle args) {
		// The retry dialog is shown directly here. For every id, the superclass result is what
		// gets returned.
		if (id == R.string.rentatix_errorDownloadingChannels) {
			final ErrorRetryListener callback = new ErrorRetryListener(this);
			final ErrorDialog dialog = new ErrorDialog(this, R.string.rentatix_errorDownloadingChannels, callback);
			dialog.show();
		}
		return super.onCreateDialog(id, args);
	}

	@Override
    protected void onPause() {
		super.onPause();
        // An ad is shown on every pause.
        StartAppAd.showAd(this);
        // Removal is limited to happenings, matching the add in onResume.
        if (!SelectionState.getInstance().isAnywhere()) {
        	DataManager.get().getRepository().removeItem(channelListener);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		DataManager.restore(getApplicationContext());
		
		// Nothing to name without an augmentation
		if (namingState.getAugmentation() == null) {
			setResult(SelectAugmentationActivity.RESULT_DONE);
			finish();
		} else if (!SelectionState.getInstance().isAnywhere()) {
			DataManager.get().getRepository().addItem(channelListener);
        }
		Button doneButton = (Button) this.findViewById(R.id.rentatix_doneNamingButton);
		// Re-checked on every resume, because the channel screens can change SelectionState while
		// this one is paused.
		doneButton.setEnabled(namingState.isValid());
	}
}
