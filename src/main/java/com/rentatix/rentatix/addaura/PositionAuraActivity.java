/*
 * Shows a full-screen AR view where the selected augmentation item is placed. On resume it
 * rebuilds the layout, starts the tracker taken from the DataManager renderer, registers itself
 * for events, and inserts the item as a fixed augmentation. Tracker events are handed to the UI
 * thread through runnables. On pause it stops the tracker and unregisters. If the pause is not
 * part of finishing, it reports RESULT_CANCELLED and closes, so leaving the screen ends the
 * positioning step.
 */
package com.rentatix.rentatix.addaura;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.AugmentationType;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.augmentationevents.AugmentationErrorEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.augmentationevents.AugmentationStarted;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.ui.GLContainer;

public class PositionAuraActivity extends Activity implements AugmentationEventHandler {
	/**
	 * Custom results start at 1000, which makes RESULT_CANCELLED 1001 and RESULT_CHOSEN 1002. They
	 * stay apart from the platform's RESULT_OK and RESULT_CANCELED.
	 */
	public static int RESULT_ERROR = 1000;
	public static int RESULT_CANCELLED = RESULT_ERROR+1;
	public static int RESULT_CHOSEN = RESULT_ERROR+2;

	protected SelectionState state;

	protected ArTracker tracker;

	PositionHappeningView happeningView;

	private GLContainer glContainer;

	/**
	 * Respond to tracker events on the UI thread.
	 */
	@Override
	public void onAugmentationEvent(AugmentationEvent event) {
		// Only these two event types get a response; all other events are ignored.
		if (event instanceof AugmentationStarted) {
			runOnUiThread(new AugmentationStartedRunnable(this));
		} else if (event instanceof AugmentationErrorEvent) {
			runOnUiThread(new AugmentationErrorRunnable(this));
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (AppConfig.portrait) {
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);        	
        } else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The renderer may be null. onResume and onPause both check for this before using the
        // tracker.
        this.tracker = DataManager.get().getRenderer();
	}

    @Override
    protected Dialog onCreateDialog(final int id) {
    	// Every dialog id becomes an ErrorDialog whose DialogCallback receives the same id.
    	final DialogCallback callback = new DialogCallback(this, id);
    	final ErrorDialog dialog = new ErrorDialog(this, id, callback);
    	return dialog;
    }

    @Override
	public void onPause() {
		if (tracker != null) {
			tracker.trackerStop();
			// Clearing the callback stops tracker events from reaching this activity after it
			// pauses.
			tracker.setAugmentationEventCallback((AugmentationEventHandler) null);
		}
		if (glContainer != null) {
			glContainer.onPause();			
		}

		super.onPause();
		
		// A pause that does not come from finish() is treated as the user leaving without choosing
		// a position.
		if (!isFinishing()) {
			// The user didn't pick a position
			setResult(RESULT_CANCELLED);
			finish();
		}		
	}
    
    @Override
	public void onResume() {
		// The layout is inflated again on every resume, so the button listeners and glContainer
		// are attached anew each time.
		setContentView(R.layout.rentatix_positionhappening);
		this.happeningView = (PositionHappeningView) this.findViewById(R.id.rentatix_happeningPositionUI);    	

		Button doneButton = (Button) findViewById(R.id.rentatix_createHappeningButton);
		doneButton.setOnClickListener(new CreateHappeningClickListener(this));
       
		final ImageButton rotateButton = (ImageButton) findViewById(R.id.rentatix_moveRotateButton);
		rotateButton.setOnClickListener(new MoveRotateClickListener(this));

		glContainer = (GLContainer) findViewById(R.id.rentatix_happeningPosSurface);
		glContainer.setZOrderOnTop(false);
		if (glContainer != null) {
			glContainer.onResume();
		}

	    state = SelectionState.getInstance();
		if (tracker != null) {
			AugmentationItem itemData = state.getItem();
			// With no selected item there is nothing to position. The caller maps RESULT_ERROR to
			// ending the flow.
			if (itemData == null) {
				setResult(RESULT_ERROR);
			    finish();
			} else {
				// Positioning is disabled first. The tracker is then started and this activity
				// registered before the item is inserted, so events caused by the insert reach
				// onAugmentationEvent.
				happeningView.setPositioningEnabled(false);
				tracker.trackerStart();
				tracker.setAugmentationEventCallback(this);
				tracker.insertAugmentationData(itemData.getImage(), itemData.getId(), false, false);
				// The last flag is true only when the item's augmentation type is Video.
				tracker.createFixedAugmentation(itemData.getId(), 0, 0.0, null,
						itemData.getAugType() == AugmentationType.Video, 0.0);
			}
		}
		super.onResume();	
	}

}
