/*
 * Runs the screen for creating a new channel, where the user enters a title and description and
 * can attach a photo. A picked photo is stored on the shared UploadTarget, and a 200x200 scaled
 * preview is shown, both when the photo arrives and again on each resume. The save button is shown
 * only while the title is non-empty. Dialog id 0 is a cancellable wait spinner, and any other
 * dialog id becomes an ErrorDialog. Any pendingAction still set is cancelled when the activity is
 * destroyed.
 */
package com.rentatix.rentatix.addaura;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;

import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.CancellableAction;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.data.ScreenshotData;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;
import com.rentatix.rentatix.ui.BitmapScaler;
import com.startapp.sdk.adsbase.StartAppAd;

public class AddChannelActivity extends Activity {
	private static final Logger logTag = new Logger("addCh");

	/**
	 * Shared instance from UploadTarget.getInstance(). It holds the chosen screenshot outside this
	 * activity, so onResume can rebuild the preview from it.
	 */
	UploadTarget channelManager;

	// Logical Sub-views of the add channel UI
	Button saveButton;
	AddChannelView channelView;
	private RentatixWindowView windowView;

    // Cancelled when the activity is destroyed
    CancellableAction pendingAction;

    /**
     * AddChannelView.getTitle returns null for an empty field, so an empty title hides the button.
     * INVISIBLE keeps the button's space in the layout.
     */
    final void updateSaveButton() {
    	String title = channelView.getTitle();
        saveButton.setVisibility(title != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Result of picking a photo for the channel
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 1 is handled here. A cancelled pick or a missing result intent leaves
    	// the current screenshot and preview unchanged.
    	if ((requestCode == 1) && (resultCode != RESULT_CANCELED) && (data != null)) {
			// Collect the photo
            ScreenshotData screenshot = new ScreenshotData(this, data);
    		channelManager.setScreenshot(screenshot);

			Drawable icon = null;
			try {
				// If scaling runs out of memory, icon stays null, so setPreview below clears the
				// preview image instead of failing.
				icon = BitmapScaler.scale(this, screenshot.getBitmap(), 200, 200, false);
			} catch (OutOfMemoryError e) {
				// Show no preview if the image cannot be scaled
			}
			channelView.setPreview(icon);
			updateSaveButton();
    	}
    }

    @Override
    public void onBackPressed() {
    	// The shared UploadTarget is reset before the back navigation continues.
    	UploadTarget.reset();
    	super.onBackPressed();
		StartAppAd.onBackPressed(this);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		windowView.captureBackground();
		super.onConfigurationChanged(newConfig);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemer.apply(this);
        setContentView(R.layout.rentatix_newchannel);

        // Get the upload target
        channelManager = UploadTarget.getInstance();

        channelView = (AddChannelView) findViewById(R.id.rentatix_newChannelUI);
    	saveButton = (Button) this.findViewById(R.id.rentatix_saveButton);

		// Put the title in the window
        final RentatixWindowView container = (RentatixWindowView) this.findViewById(R.id.rentatix_container);
        container.setTitle(this.getString(R.string.rentatix_createChannelTitle));
        windowView = container;
        
		// Attach various callbacks to the title, description and button.
        final EditText titleField = (EditText) this.findViewById(R.id.rentatix_title);
		final EditText descriptionField = (EditText) this.findViewById(R.id.rentatix_description);
        titleField.addTextChangedListener(new AddChannelTextWatcher(this));

		final OnKeyListener keyListener = new AddChannelKeyListener(this);
        titleField.setOnKeyListener(keyListener);
        descriptionField.setOnKeyListener(keyListener);

        Button photoButton = (Button) this.findViewById(R.id.rentatix_photoButton);
        photoButton.setOnClickListener(new PhotoButtonClickListener(this));            

        saveButton.setOnClickListener(new SaveClickListener(this));
    }
    
	/**
	 * Id 0 gives an indeterminate progress dialog. It can be dismissed with back but not by
	 * touching outside it, and cancelling goes through DialogCancelListener. Every other id is
	 * passed to ErrorDialog as is.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
        	ProgressDialog dialog = new ProgressDialog(this);
	        dialog.setMessage(getResources().getString(R.string.rentatix_wait_message));
	        dialog.setIndeterminate(true);
	        dialog.setCancelable(true);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.setOnCancelListener(new DialogCancelListener(this));
        	return dialog;
        }
        return new ErrorDialog(this, id);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Stays null when no action was started, so the check is needed before cancelling.
        if (pendingAction != null) {
        	pendingAction.cancel();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the preview from the screenshot kept in channelManager. This needs both the
		// screenshot and its bitmap to be non-null.
		if ((channelManager.getScreenshot() != null) && (channelManager.getScreenshot().getBitmap() != null)) {
			Drawable icon = null;
			try {
				icon = BitmapScaler.scale(this, channelManager.getScreenshot().getBitmap(), 200, 200, false);
			} catch (OutOfMemoryError e) {
				// Show no preview if the image cannot be scaled
			}
			channelView.setPreview(icon);
		}
	}

	@Override
    protected void onStop () {
    	super.onStop();
	}
	
}
