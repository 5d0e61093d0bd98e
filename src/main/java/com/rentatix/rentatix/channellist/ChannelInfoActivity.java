package com.rentatix.rentatix.channellist;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ChannelDeleteTask;
import com.rentatix.rentatix.actions.ChannelSubscribeTask;
import com.rentatix.rentatix.actions.ChannelUnsubscribeTask;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.Refreshable;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;
import com.rentatix.rentatix.ui.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one channel's header (name, description, owner, rating, aura count) above its list of
 * auras. Survives rotation in two ways: the saved Bundle holds the data and flags, and the
 * retained ActivityState holds the running tasks.
 */
public class ChannelInfoActivity extends ListActivity implements Refreshable {
	private static final Logger logger = new Logger("chInfo");
	private ChannelSubscribeTask subscribeTask;
	Channel channel = null;
	ProgressBar progressBar;
	Dialog signInDialog;
	ProgressDialog progressDialog;
	ChannelUnsubscribeTask unsubscribeTask;
	ChannelDeleteTask deleteTask;
	// Variables to achieve persistence of UI elements on Orientation change
	boolean unsubscribePending = false; // Set to true if an unsubscribe action in the dialog is taking place
	boolean gotAuras = false;
	boolean loginPending = false;
	LinearLayout headerView = null;

	/*
	 * Local variable 'auras' holds the list of aura objects used by the adapter
	 */
	ArrayList<Aura> auras = null;
	private int selectedAuraIndex = -1; // -1 means nothing selected. >-1 implies an aura is selected and number is the
										// index in the aura list of that selection

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Private methods functions
	// /////////////////////////
	private void showSignInDialog(Context ctx) {
		// Only builds the dialog. The caller must call show(), as onResume does.
		SignInConfirmListener confirmListener = new SignInConfirmListener(this, ctx);
		SignInDismissListener cancelListener = new SignInDismissListener(this);
		signInDialog = new CustomAlertDialog(ctx, R.string.rentatix_SignInRequiredForChannelSubscription,
				confirmListener, cancelListener);
	}

	/**
	 * Subscribes when the checkbox becomes checked, otherwise asks the user to confirm the unsubscribe.
	 */
	void onSubscribeToggled(CompoundButton buttonView) {
		// The checkbox has already changed state by the time this runs, so isChecked() gives the
		// state the user asked for.
		if (buttonView.isChecked()) {
			DataManager.get().getRepository().subscribe(channel);
			((AuraListAdapter) getListAdapter()).notifyDataSetChanged();
		} else {
			confirmUnsubscribe(buttonView);
		}
	}

	/**
	 * Only auras that have a location go to the map. The button is hidden when none have one,
	 * including when the list is empty.
	 */
	private void updateMapButton(List<Aura> theAuras) {
		View layout = findViewById(R.id.rentatix_channel_info_layout);
		Button theMapButton = (Button) layout.findViewById(R.id.rentatix_map_button);
		ArrayList<Aura> auras = new ArrayList<Aura>();
		for (int i = 0; i < theAuras.size(); i++) {
			Aura aura = theAuras.get(i);
			if (aura.getLocation() != null) {
				auras.add(aura);
			}
		}
		if (!auras.isEmpty()) {
			theMapButton.setVisibility(View.VISIBLE);
			theMapButton.setOnClickListener(new MapButtonClickListener(this, auras));
		} else {
			theMapButton.setVisibility(View.GONE);
		}
	}

	/**
	 * confirmUnsubscribe
	 *
	 * Invoked when the user changes state of the checkbox from check to unchecked. We need to confirm that the user
	 * wants to unsubscribe from the channel
	 */
	private boolean confirmUnsubscribe(CompoundButton buttonView) {
		unsubscribePending = true; // Set the variable so that if the user rotates the orientation and the unsubscribe
									// dialog is shown, we can re-show it
		final UnsubscribeConfirmListener confirmListener = new UnsubscribeConfirmListener(this);
		final UnsubscribeCancelListener cancelListener = new UnsubscribeCancelListener(this,
				buttonView);
		// Title resource 0 means the dialog carries only the message set below.
		CustomAlertDialog dialog = new CustomAlertDialog(this, 0, confirmListener, cancelListener);

		dialog.setMessage(String.format(getString(R.string.rentatix_unSubscribeQuestion), channel.getName()));
		dialog.show();

		// Do nothing until the dialog responds otherwise we'll get an infinite recursion
		return true;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Callbacks
	// /////////////////////////
	final ActionCallback<Channel> channelCallback = new ChannelCallback(this);

	private final ActionCallback<List<Aura>> aurasCallback = new AurasCallback(this);

	final ActionCallback<String> stringCallback = new StringCallback(this);

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Public methods
	// /////////////////////////

	/**
	 * refreshAuraList. Rebuilds the list adapter and the header's aura count from the current auras.
	 */
	final void refreshAuraList() {
		// Does nothing until both the channel and its auras are known. The adapter is rebuilt each
		// time, and the saved selection is reapplied to it.
		if (channel != null && auras != null) {
			ArrayAdapter<Aura> adapter = new AuraListAdapter(this, this, auras);
			setListAdapter(adapter);
			((AuraListAdapter) adapter).setSelectedIndex(selectedAuraIndex);
			adapter.notifyDataSetChanged();

			TextView auraCount = (TextView) headerView.findViewById(R.id.rentatix_aura_count);
			TextView auraListHeader = (TextView) headerView.findViewById(R.id.rentatix_auraListHeader);
			int count = auras.size();
			// Keep the channel's aura count in step with the list
			channel.setAuraCount(count);

			// For example, 1 gives "1 Aura" and 3 gives "3 Auras". A non-empty distance label is
			// added after a comma.
			StringBuilder countFieldText = new StringBuilder(count + ((count == 1) ? " Aura" : " Auras"));
			auraListHeader.setText(count == 0 ? R.string.rentatix_noAurasInThisChannel
					: R.string.rentatix_aurasInThisChannel);
			String distanceLabel = channel.distanceLabel();
			if (!"".equals(distanceLabel)) {
				countFieldText.append(", ");
				countFieldText.append(distanceLabel);
			}
			auraCount.setText(countFieldText.toString());
			updateMapButton(auras);
		}
	}

	@Override
	public final void refresh() {
		// If we have a channel, start a task that loads its auras
		if (channel != null) {
			// Switch on the progress bar
			progressBar.setVisibility(View.VISIBLE);
			// The task is kept so onDestroy can cancel it and onRetainNonConfigurationInstance can
			// hand it to the next instance.
			ChannelSubscribeTask callTask = new ChannelSubscribeTask(channel, aurasCallback);
			// offer it to the dataManager to execute
			DataManager.get().execute(callTask);
			subscribeTask = callTask;
		}
	}

	protected final void unsubscribeChannel() {
		DataManager.get().getRepository().unsubscribe(channel);
		((AuraListAdapter) getListAdapter()).notifyDataSetChanged();
	}

	/**
	 * False when there is no channel or no owner. Otherwise the owner is compared with the
	 * signed-in username.
	 */
	protected final boolean isOwnChannel() {
		return channel != null && channel.getOwnerUsername() != null
				&& channel.getOwnerUsername().equals(DataManager.get().getSessionManager().getUsername());
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// Overrides
	// /////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Check to see if the onActiviyResult denotes a log in
		switch (requestCode) {
		// Result code 50 tells the calling list to return to the top; ChannelsListActivity handles
		// 30 with 50 this way.
		case 20:
			if (resultCode == Activity.RESULT_OK) {
				this.setResult(50);
				this.finish();
			}
			break;
		case 30:
			if (resultCode == Activity.RESULT_OK) {
				boolean channelSubscribed = intent.getBooleanExtra("haveSubscribed", false);
				// Marks the channel pending only once, and only when the child reports a new
				// subscription. The header is then shown as subscribed.
				if (channel.isPending() == false && channelSubscribed) {
					// If the subscription was successfully added, then show the
					// subscribed state and set the channel to pending
					channel.markPending();
					CheckableLinearLayout layout = (CheckableLinearLayout) headerView.findViewById(R.id.rentatix_checkable_info_layout);
					layout.setChecked(true);
					CompoundButton button = (CompoundButton) headerView.findViewById(R.id.rentatix_list_checkbox);
					button.setChecked(true);
				}

				// If any aura's were deleted, refresh the list to remove them
				if (intent.getBooleanExtra("haveDeletedAuras", false) == true) {
					// Each deleted id removes at most the first aura with that id. Ids that are
					// not in the list are ignored. A missing list removes nothing, but the adapter
					// is still notified.
					ArrayList<String> deletedAuraIds = intent.getStringArrayListExtra("deletedAuras");
					if (deletedAuraIds != null) {
						for (int movingId = 0; movingId < deletedAuraIds.size(); movingId++) {
							for (int lookingId = 0; lookingId < auras.size(); lookingId++) {
								if (deletedAuraIds.get(movingId).equals(auras.get(lookingId).getAuraId())) {
									auras.remove(lookingId);
									break;
								}
							}
						}
					}
					((AuraListAdapter) getListAdapter()).notifyDataSetChanged();
				}
			} else if (resultCode == 50) {
				this.setResult(50);
				this.finish();
			}
		// Case 30 falls through to here, which only breaks.
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Apply theme behaviour to the activity
		ActivityThemer.apply(this);

		setContentView(R.layout.rentatix_channelinfolist);

		// Attempt to get bundle data from the Intent
		channel = getIntent().getParcelableExtra("channelId");

		// Set the title of the window from the channel data
		RentatixWindowView awv = (RentatixWindowView) findViewById(R.id.rentatix_container);

		if (channel != null) {
			awv.setTitle(channel.getName());
			headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.rentatix_channelinfoheader, null);

			TextView listText = (TextView) headerView.findViewById(R.id.rentatix_list_text);
			TextView descText = (TextView) headerView.findViewById(R.id.rentatix_description_text);
			TextView creatorText = (TextView) headerView.findViewById(R.id.rentatix_creator_text);
			ImageView chLogo = (ImageView) headerView.findViewById(R.id.rentatix_icon);
			RatingBar rb = (RatingBar) headerView.findViewById(R.id.rentatix_small_ratingbar);
			TextView auraCount = (TextView) headerView.findViewById(R.id.rentatix_aura_count);
			CheckableLinearLayout checkview = (CheckableLinearLayout) headerView
					.findViewById(R.id.rentatix_checkable_info_layout);

			listText.setText(channel.getName());
			if ((channel.getDescription() != null) && (channel.getDescription().length() > 0)) {
				descText.setVisibility(View.VISIBLE);
				descText.setText(channel.getDescription());
			} else {
				descText.setVisibility(View.GONE);
			}
			creatorText.setText(channel.getOwnerUsername());
			rb.setRating(channel.getRating()); // adapter will fill in aura count once it knows

			int count = channel.getAuraCount(); // On init use the channel aura count. Update when channel data is retrieved.

			StringBuilder countFieldText = new StringBuilder(count + ((count == 1) ? " Aura" : " Auras"));
			String distanceLabel = channel.distanceLabel();
			if (!"".equals(distanceLabel)) {
				countFieldText.append(", ");
				countFieldText.append(distanceLabel);
			}
			auraCount.setText(countFieldText.toString());

			Drawable image = channel.createLargeThumbnail(this);
			chLogo.setImageDrawable(image);

			checkview.setClickable(false); // Wholeview click not handled. Checkbox click only.

			// Set up the state of the activity based on whether the channel belongs to the user.
			if (isOwnChannel()) {
				checkview.setChecked(true);
				CompoundButton privacySwitch = (CompoundButton) headerView.findViewById(R.id.rentatix_privacy_button);
				privacySwitch.setVisibility(View.VISIBLE);
				privacySwitch.setChecked(channel.getPrivacy() == ChannelPrivacy.PUBLIC);
				privacySwitch.setOnClickListener(new PrivacyClickListener(this));

				// If it's the user's channel better give them the power to delete it!
				if (!channel.isDefaultChannel()) {
					Button deleteButton = (Button) headerView.findViewById(R.id.rentatix_delete_button);
					deleteButton.setOnClickListener(new DeleteChannelClickListener(this));

					deleteButton.setVisibility(View.VISIBLE);
				}
			} else {
				CompoundButton button = (CompoundButton) headerView.findViewById(R.id.rentatix_list_checkbox);
				button.setVisibility(View.VISIBLE);
				// The checkbox and its row both start from the channel's subscription state.
				button.setChecked(channel.syncSubscription());
				checkview.setChecked(channel.syncSubscription());
				button.setOnClickListener(new SubscribeClickListener(this, checkview));
			}
			// The header is added before setListAdapter because older ListView versions reject
			// addHeaderView once an adapter is set.
			getListView().addHeaderView(headerView);
			// An empty adapter holds the list until the auras load.
			ArrayAdapter<Aura> adapter = new AuraListAdapter(this, this, new ArrayList<Aura>());
			setListAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		progressBar = (ProgressBar) findViewById(R.id.rentatix_progress_large);
		progressBar.setIndeterminate(true);

		// Recover any persisted settings we saved on Orientation
		if (savedInstanceState != null) {
			// These keys must match the ones written in onSaveInstanceState.
			gotAuras = savedInstanceState.getBoolean("gotAuras", false);
			auras = savedInstanceState.getParcelableArrayList("auras");
			channel = savedInstanceState.getParcelable("channel");
			selectedAuraIndex = savedInstanceState.getInt("selectedAuraNum");
			unsubscribePending = savedInstanceState.getBoolean("hasUnsubscriptionPending", false);
			loginPending = savedInstanceState.getBoolean("hasLoginPending", false);
		}

		//
		// ***** Recover any saved tasks details we saved on Orientation. In essence re-hook up the callbacks
		// *****
		ActivityState data = (ActivityState) getLastNonConfigurationInstance();
		if (data != null) {
			// If we get back a task, hook its callback up again.
			if (data.subscribeTask != null) {
				this.subscribeTask = data.subscribeTask;
				subscribeTask.setCallback(aurasCallback);
			}
			if (data.unsubscribeTask != null) {
				unsubscribeTask = data.unsubscribeTask;
				unsubscribeTask.setCallback(stringCallback);
			}
			if (data.deleteTask != null) {
				deleteTask = data.deleteTask;
				deleteTask.setCallback(channelCallback);
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		// Dialog ids: 1 is share, -1 is the wait spinner, 2 confirms deletion. Any other id
		// becomes an ErrorDialog for that id.
		Dialog dialog = null;
		final Context ctx = this;
		switch (id) {
		case 1: {
			dialog = new Dialog(ctx, R.style.rentatix_rounded_dark_gray_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rentatix_shareauradialog);
			dialog.setCanceledOnTouchOutside(true);
		}
			break;
		case -1: {
			progressDialog = new ProgressDialog(this);
			final Resources res = getResources();
			progressDialog.setMessage(res.getString(R.string.rentatix_wait_message));
			progressDialog.setIndeterminate(true);
			// The user cannot dismiss the wait dialog. Only the code that shows it can remove it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			dialog = progressDialog;
		}
			break;
		case 2: {
			DeleteConfirmCallback deleteCallback = new DeleteConfirmCallback(this);
			// There is no cancel callback, so dismissing only closes the dialog.
			CustomAlertDialog customDialog = new CustomAlertDialog(this, 0, R.string.rentatix_confirm_text,
					deleteCallback, null);
			customDialog.setMessage(String.format(getString(R.string.rentatix_delete_confirmation_message),
					channel.getName()));
			dialog = customDialog;
		}
			break;
		default:
			dialog = new ErrorDialog(this, id);
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release any tasks we're holding
		if (subscribeTask != null) {
			// After a configuration change these fields are already null, because
			// onRetainNonConfigurationInstance cleared them. Retained tasks therefore keep
			// running.
			subscribeTask.cancel();
		}
		if (unsubscribeTask != null) {
			unsubscribeTask.cancel();
		}
		if (deleteTask != null) {
			deleteTask.cancel();
		}

		// Once the user leaves the activity, the loaded aura data is no longer considered current.
		if (this.isFinishing()) {
			this.gotAuras = false;
		}

		// Attempt to drop any wasted gcables
		System.gc();
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		super.onListItemClick(list, view, position, id);
		AuraListAdapter adp = (AuraListAdapter) getListAdapter();

		adp.setSelectedIndex(position - 1); // Account for the header
		selectedAuraIndex = adp.getSelectedIndex();
		adp.notifyDataSetChanged();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		switch (id) {
		case 1: {
			// Attach listeners to their respective buttons on the share dialog
			Button emailButton = (Button) dialog.findViewById(R.id.rentatix_shareEmailButton);
			emailButton.setOnClickListener(new ShareEmailClickListener(this, dialog));
			// SMS cannot not be supported if the phone hasn't a working radio!
			Button smsButton = (Button) dialog.findViewById(R.id.rentatix_shareSmsButton);
			// Without telephony there is no SMS listener, and the button is hidden.
			if (DataManager.get().hasTelephony()) {
				smsButton.setOnClickListener(new ShareSmsClickListener(this, dialog));
			} else {
				// Hide the button if there is no telephony.
				smsButton.setVisibility(View.GONE);
			}
			Button twitterButton = (Button) dialog.findViewById(R.id.rentatix_shareTwitterButton);
			twitterButton.setOnClickListener(new ShareTwitterClickListener(this, dialog));
			Button facebookButton = (Button) dialog.findViewById(R.id.rentatix_sharefacebookButton);
			facebookButton.setOnClickListener(new ShareFacebookClickListener(this, dialog));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Load the auras if we don't have them yet, otherwise just rebuild the list
		if (!gotAuras) {
			this.refresh();
		} else {
			this.refreshAuraList();
		}
		if (unsubscribePending && !isOwnChannel()) {
			// An unsubscribe had been initiated before the activity was recreated. The checkbox
			// was set to checked during onCreate, so set it back to unchecked and re-pop the dialog
			CheckableLinearLayout layout = (CheckableLinearLayout) headerView.findViewById(R.id.rentatix_checkable_info_layout);
			layout.setChecked(false);

			CompoundButton button = (CompoundButton) headerView.findViewById(R.id.rentatix_list_checkbox);
			button.setChecked(false);
			confirmUnsubscribe(button); // Showing dialog will set correct state
		}
		// We had a login pending with the sign-in dialog displayed on screen but got an orientation change. We need
		// to restore it
		if (loginPending) {
			this.showSignInDialog(this);
			signInDialog.show();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// The fields are cleared so onDestroy of this instance does not cancel tasks the next
		// instance will take over.
		ActivityState data = new ActivityState(subscribeTask, unsubscribeTask, deleteTask);
		subscribeTask = null;
		unsubscribeTask = null;
		deleteTask = null;
		return data;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Every key written here is read back in onCreate with the same name.
		super.onSaveInstanceState(outState);
		// Save the state flag for Aura collection (for screen rotation)
		outState.putBoolean("gotAuras", this.gotAuras);
		// Save the array list of auras
		outState.putParcelableArrayList("auras", this.auras);
		outState.putParcelable("channel", this.channel);
		outState.putInt("selectedAuraNum", this.selectedAuraIndex);
		outState.putBoolean("hasUnsubscriptionPending", this.unsubscribePending);
		outState.putBoolean("hasLoginPending", this.loginPending);
	}
}
