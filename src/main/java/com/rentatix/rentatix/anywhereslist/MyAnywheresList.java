/*
 * Shows the signed-in user's own auras, loaded with the "myanywheres" tag, so expanded rows get
 * share and delete buttons. Between attach and detach it listens to the repository: removed auras
 * are dropped by id, and added auras that are neither super channels nor located are added.
 * Sharing goes through dialog 5, whose buttons lead to sendShareRequest; it either uses the item's
 * stored share URL or first asks the server for a link, and launchAura then opens the chosen share
 * intent. Deletion runs DeleteAuraCallback behind a progress dialog.
 */
package com.rentatix.rentatix.anywhereslist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.LoginActivity;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.AnywheresRequest;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.channellist.ChannelsTabBar;
import com.rentatix.rentatix.interfaces.AuraChangeListener;

import java.io.UnsupportedEncodingException;

public class MyAnywheresList extends AnywheresListView implements AuraChangeListener
{
	static void sendShareRequest(MyAnywheresList list, ItemAction request) {
		Aura item = (Aura) ((ArrayAdapter) list.getListAdapter()).getItem(request.getPosition());
		// The wait dialog opens before either branch; launchAura closes it, and on failure
		// ShareLinkCallback closes it.
		list.showDialog(0);
		DataManager manager = DataManager.get();
		// only the creator's own auras need a share link from the server
		if (!item.getCreatorUsername().equals(manager.getSessionManager().getUsername())) {
			list.launchAura(item.getShareUrl(), request);
		} else {
			manager.execute(new ShareLinkCallback(list, item.getAuraId(), request));
		}
	}

	@Override
	protected final DataManagerAction createRequest(ActionCallback callback) {
		AnywheresRequest request = new AnywheresRequest(true, callback);
		request.setTag("myanywheres");
		return request;
	}

	@Override
	protected final Context getListContext()
	{
		return this;
	}

	@Override
	protected final void showShareDialog(int position)
	{
		// The position travels in the dialog arguments because onPrepareDialog reads it to bind
		// the share buttons to that row.
		Bundle args = new Bundle(1);
		args.putInt("position", position);
		showDialog(5, args);
	}

	@Override
	protected final void showSignInRequired() {
		showDialog(6);
	}

	@Override
	protected final void confirmDelete(Aura aura) {
		AuraDeleteListener listener = new AuraDeleteListener(this, aura);
		CustomAlertDialog dialog = new CustomAlertDialog(this,
				0, listener, null);
		getListAdapter();
		{
			dialog.setMessage(String.format(this.getString(R.string.rentatix_delete_confirmation_message),aura.getName()));
		}
		dialog.show();
	}

	public final void deleteAura(Aura aura) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(String.format(this.getString(R.string.rentatix_delete_message, this.getString(R.string.rentatix_just_anywhere))));
		progressDialog.setIndeterminate(true);
		progressDialog.show();

		@SuppressWarnings("unchecked")
		ArrayAdapter<Aura> adapter = (ArrayAdapter<Aura>) getListAdapter();
		DeleteAuraCallback callback = new DeleteAuraCallback(this, aura, adapter, aura, progressDialog);
		DataManager.get().execute(callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the activity started with request code 7 returns any result other than
		// LoginActivity.resultCode, the user is sent to ChannelsTabBar and this screen closes.
		if (requestCode == 7)
		{
			if (resultCode != LoginActivity.resultCode)
			{
				startActivityForResult(new Intent(this, ChannelsTabBar.class), 8);
				finish();
			}

		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so the repository only holds this
		// activity while it is attached to a window.
		DataManager.get().getRepository().addListener(this);
	}

	@Override
	public final void onAuraRemoved(Aura aura) {
		ArrayAdapter<Aura> adapter = (ArrayAdapter<Aura>) getListAdapter();
		if (adapter != null) {
			// Matches by aura id, skipping spacer entries and auras without an id.
			for (int i = 0; i < adapter.getCount(); i++) {
                if ((aura.getAuraId() != null) && (adapter.getItem(i) != null)) {
                	if (aura.getAuraId().equals(adapter.getItem(i).getAuraId())) {
                		adapter.remove(adapter.getItem(i));
                	}
                }
            }
		}
	}

	@Override
	public final void onAuraAdded(Aura aura) {
		ArrayAdapter<Aura> adapter = (ArrayAdapter<Aura>) getListAdapter();
		// Only auras with no location that are not super channels belong here; SuperListView takes
		// the super channels. AuraListAdapter.add puts the user's own auras first.
		if ((adapter != null) && (!aura.isSuperChannel()) && (aura.getLocation() == null)) {
			adapter.add(aura);
			adapter.notifyDataSetChanged();
		}
	}

	final void launchAura(String url, ItemAction sendShareRequest)
	{
		dismissDialog(0);
		// Share types 1 to 4 open SMS, email, Twitter and Facebook intents; any other value opens
		// nothing, and only the wait dialog is closed.
		switch(sendShareRequest.getShareType())
		{
			case 1:
				Intent sharingIntent = com.rentatix.rentatix.intents.ShareIntents.buildSmsShareIntent(url, this);
				startActivity(sharingIntent);
				break;
			case 2:
				sharingIntent = com.rentatix.rentatix.intents.ShareIntents.buildEmailShareIntent(url, this);
				startActivity(sharingIntent);
				break;
			case 3:
				try
				{
					sharingIntent = com.rentatix.rentatix.intents.ShareIntents.buildTwitterShareIntent(url, this);
					startActivity(sharingIntent);
				}
				catch (UnsupportedEncodingException e)
				{
					// ignored
				}
				// When building the Twitter intent throws, the share ends without any message.
				break;
			case 4:
				sharingIntent = com.rentatix.rentatix.intents.ShareIntents.buildFacebookShareIntent(url);
				startActivity(sharingIntent);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 100 is an upload-failure error, 101 a wait dialog that cannot be cancelled, 5 the
		// share chooser and 6 the sign-in prompt; any other id goes to the base class.
		if (id == 100) {
			dialog =  new ErrorDialog(this, R.string.rentatix_auraCreateFailed);
		}
		else if (id == 101) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(this.getResources().getString(R.string.rentatix_upload_message));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			dialog = progressDialog;
		}
		else if (id == 5) {
			dialog = new Dialog(this, R.style.rentatix_rounded_dark_gray_dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The layout holds the share buttons that onPrepareDialog wires up.
			dialog.setContentView(R.layout.rentatix_shareauradialog);
			dialog.setCanceledOnTouchOutside(true);
		} 
		else if (id == 6) {
			SignInRequiredListener listener = new SignInRequiredListener(this);
			dialog =  new CustomAlertDialog(this, R.string.rentatix_SignInRequiredForFeature, listener, null);
		}
		else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DataManager.get().getRepository().removeListener(this);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		switch(id)
		{
		case 5:
			// Binding the listeners here, not in onCreateDialog, makes each showing of the same
			// cached dialog act on the row passed this time.
			final int position = args.getInt("position");
	        Button button = (Button) dialog.findViewById(R.id.rentatix_shareEmailButton);
	        button.setOnClickListener(new EmailShareListener(this, position, dialog));

	        button = (Button) dialog.findViewById(R.id.rentatix_shareSmsButton);
	        // Devices without telephony don't get the SMS button.
	        if (DataManager.get().hasTelephony())
	        {
	            button.setOnClickListener(new SmsShareListener(this, position, dialog));
	        }
	        else
	        {
	            button.setVisibility(Button.GONE);
	        }

	        button = (Button) dialog.findViewById(R.id.rentatix_shareTwitterButton);
	        button.setOnClickListener(new TwitterShareListener(this, position, dialog));
	        
	        button = (Button) dialog.findViewById(R.id.rentatix_sharefacebookButton);
	        button.setOnClickListener(new FacebookShareListener(this, position, dialog));
	        break;
		}
	}
}
