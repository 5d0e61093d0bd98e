/*
 * Base panel for the picture-capture screen. While it is shown, the renderer is put into capture
 * and assessment mode, and each assessment status is reflected on a display-only slider. setup
 * must run before show and before any status arrives: it finds the child views, stores the cancel,
 * confirm and retry runnables, attaches click and slider listeners (helper classes that are given
 * this view), builds the no-location dialog and restores the last aura type. hide undoes the
 * renderer modes and removes the listener that show added. Subclasses provide takePicture.
 */
package com.rentatix.rentatix.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.application.PrefsHelper;
import com.rentatix.rentatix.interfaces.PictureListener;
import com.rentatix.rentatix.interfaces.Showable;
import com.rentatix.rentatix.interfaces.TrackerMode;
import com.rentatix.rentatix.interfaces.TrainingAssessmentStatus;
import com.rentatix.rentatix.trackingar.CameraPreviewSizes;

@SuppressWarnings("restriction")
public abstract class TakePictureView extends LinearLayout implements Showable, PictureListener {
	protected final static Logger log = new Logger("TakePictureView");

	/**
	 * Renderer passed in through setup.
	 */
	protected CameraPreviewSizes tracker = null;

	protected CropView cropView = null;

	protected SeekBar assessSlider = null, typeSlider = null;

	protected Dialog noLocationDialog = null;

	protected ImageView cameraButton = null;

    protected TextView infoText = null;

	/**
	 * Actions passed in through setup for the helper listeners.
	 */
	protected Runnable onConfirm = null, onCancel = null,
			onRetry = null;

	public TakePictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public TakePictureView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// shows the no-location dialog when no location is known and it is not already showing
	static boolean showNoLocationDialog(TakePictureView view) {
		boolean shown;
		// Returns true only when it shows the dialog on this call; it returns false if a location
		// is known, the dialog is not built yet, or the dialog is already showing.
		if (!DataManager.get().getDataStore().hasLocation() && view.noLocationDialog != null
				&& !view.noLocationDialog.isShowing()) {
			view.noLocationDialog.show();
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

	// remembers the aura type chosen on the type slider
	static void saveAuraType(TakePictureView view) {
		if (view.typeSlider != null) {
			int progress = view.typeSlider.getProgress();
			// Progress 3 is the "anywhere" position, and any other progress counts as the other
			// type. For example, 47 stores 1 and clears anywhere, while 3 stores 0.
			SelectionState.getInstance().setAnywhere(progress == 3);
			SharedPreferences.Editor editor = DataManager.get().getPreferences().edit();
			editor.putInt("lastAuraType", progress != 3 ? 1 : 0);
			PrefsHelper.commit(editor);
		}
	}

	protected abstract boolean takePicture();

	// forgets the picture taken before, so a new one is awaited
	final void clearScanResult() {
		SelectionState.getInstance().setAugmentation(null);
	}

	@Override
	public final void show() {
		DataManager.get().getRenderer().setCaptureMode(true);
		DataManager.get().getRenderer().setTrackerMode(TrackerMode.kTrackerAssessing);
		DataManager.get().getRenderer().addTrackerAssessmentListener(this);
		// cropView is null until setup has run.
		if (cropView!=null) {
        cropView.updateResources(getContext());
		}
		setVisibility(VISIBLE);
		// Brings the panel in front of its siblings, so the view must already have a parent.
		getParent().bringChildToFront(this);
	}

	@Override
	public final void onAssessmentStatus(final TrainingAssessmentStatus s) {
		// Maps red to 2, amber to 15 and green to 28; any other status, null included, shows 2.
		// assessSlider is set in setup, so this needs setup first.
		if ((s == TrainingAssessmentStatus.kTrainingRed))
			assessSlider.setProgress(2);
		else if ((s == TrainingAssessmentStatus.kTrainingAmber))
			assessSlider.setProgress(15);
		else if ((s == TrainingAssessmentStatus.kTrainingGreen))
			assessSlider.setProgress(28);
		else
			assessSlider.setProgress(2);
	}

	public final void setup(final CameraPreviewSizes rendererAndroid,
			final Runnable pCancel, final Runnable pConfirm,
			final Runnable pRetry) {
		onConfirm = pConfirm;
		onCancel = pCancel;
		onRetry = pRetry;
		tracker = rendererAndroid;
		cropView = (CropView) findViewById(R.id.rentatix_ImageSwitcher_QuestionImage);
		assessSlider = (SeekBar) findViewById(R.id.rentatix_assess_slider);
		// The assessment slider only displays status and cannot be dragged.
		assessSlider.setEnabled(false);
        infoText = (TextView) findViewById(R.id.rentatix_anywhereOrHappeningInfo);
		typeSlider = (SeekBar) findViewById(R.id.rentatix_type_slider);
		((ImageView) findViewById(R.id.rentatix_typeAnywheres))
				.setOnClickListener(new AnywheresClickListener(this));
		((ImageView) findViewById(R.id.rentatix_typeHapppenings))
				.setOnClickListener(new HappeningsClickListener(this));
		noLocationDialog = new ErrorDialog(
				getContext(),
				R.string.rentatix_noLocationError,
				R.string.rentatix_errorOops,
				new NoLocationDialogListener(this));
		typeSlider.setOnSeekBarChangeListener(new AuraTypeSliderListener(this));
		ImageView buttonHeaderCancel = (ImageView) findViewById(R.id.rentatix_ImageView_Header_Close);
		buttonHeaderCancel.bringToFront();
		buttonHeaderCancel.setOnClickListener(new CloseClickListener(this));

		cameraButton = (ImageView) findViewById(R.id.rentatix_ImageView_Header2_Camera);
		cameraButton.bringToFront();
		cameraButton.setOnClickListener(new TakePictureClickListener(this));
        if (AppConfig.auraTypesEnabled) {

            int lastAuraType = DataManager.get().getPreferences().getInt("lastAuraType",0);
            typeSlider.setVisibility(View.VISIBLE);
            // The "happening" position (47) is restored only if it was the last saved type and a
            // location is known; otherwise the slider goes to "anywhere" (3), the value
            // saveAuraType checks for.
            if (lastAuraType == 1 && DataManager.get().getDataStore().hasLocation()) {
                typeSlider.setProgress(47);
                infoText.setText(R.string.rentatix_HappeningCreationInfo);
            } else {
                typeSlider.setProgress(3);
                infoText.setText(R.string.rentatix_AnywhereCreationInfo);
            }
            infoText.setVisibility(View.VISIBLE);
        }
        }

	public final void setCropPoints(final int[] points) {
		// Does nothing before setup has found the crop view.
		if (cropView != null)
		cropView.setInsets(points);
	}

	@Override
	public final void hide() {
		DataManager.get().getRenderer().setCaptureMode(false);
		DataManager.get().getRenderer().setTrackerMode(TrackerMode.kTrackerTracking);
		// Removes the listener added in show, so hidden panels get no status updates.
		DataManager.get().getRenderer().removeTrackerAssessmentListener(this);
		setVisibility(INVISIBLE);
		if (cropView!=null)
		cropView.resetCrop();
	}

	@Override
	public final int getDefaultVisibility() {
		return INVISIBLE;
	}


    protected Runnable closeAction = new CloseAction(this);

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean handled;
        // what to do on key-down (use on-up if you want long-press - eg
        // switch-case
        // though)

        switch (keyCode) {
            default:
                // Only the first back key-down, not its auto-repeats, runs the close action; all
                // other keys go to the default handling.
                if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    closeAction.run();
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
        }

        return handled;
    }

}
