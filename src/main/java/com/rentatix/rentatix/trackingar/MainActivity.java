/*
 * Runs the AR tracking screen and keeps the shared tracker and DataManager services in step with
 * the activity lifecycle. onCreate checks DataManager, sets window flags, obtains the tracker and
 * main handler and registers tracker events. onResume starts the tracker, attaches augmentation
 * callbacks and the web view, arms a timeout and starts data services; onPause undoes these and
 * shuts DataManager down when finishing. setTrackingState records the state and reports a matching
 * browsing state to the tracking detector, and buildDialog maps error string ids to dialogs.
 */
package com.rentatix.rentatix.trackingar;


import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.RentatixBrowsingState;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.EventReport;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.CancelableTask;
import com.rentatix.rentatix.actions.SendEventReportAction;
import com.rentatix.rentatix.addaura.SharedUrlHelper;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.data.SessionManager;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.interfaces.AugmentationErrorCallback;
import com.rentatix.rentatix.interfaces.DownloadObserverCallback;
import com.rentatix.rentatix.trackerevents.TrackerEventHandler;
import com.startapp.sdk.adsbase.StartAppAd;

public class MainActivity extends Activity {

	static final Logger	logger		= new Logger("main");

	// ---------- permanent references -----------
	RentatixMainView mainView;
	/**
	 * Set in onCreate; onBackPressed, onPause and onResume dereference it without a null check.
	 */
	ArTracker tracker;
	Handler handler;

	// ----------- state --------------------
	boolean isFullscreen = false;
	boolean isStarted = false;
	protected String lastUrl	= "";
	boolean isCameraActive = false;
	/**
	 * -1 means not paused yet; set in onPause when not finishing and compared in onResume.
	 */
	private long pausedAt = -1;

	// ----------- tracking state --------------------
	protected Aura aura;
	protected TrackingState trackingState = TrackingState.IDLE;

	/**
	 * Cancelled in onDestroy if still set.
	 */
	CancelableTask pendingTask;

	/**
	 * Listener objects are created once per activity and reused across every pause/resume cycle.
	 */
	private final Runnable timeoutRunnable = new TimeoutRunnable(this);
	private final AugmentationEventHandler augmentationHandler = new AugmentationEventListener(this);
    private final AugmentationErrorCallback augmentationErrorCallback = new AugmentationErrorHandler(this);
	private final TrackerEventHandler trackerEventHandler = new TrackerEventListener(this);

	private final DownloadObserverCallback downloadCallback = new DownloadObserver(this);

	/**
	 * Camera errors and the augmentation tracking error get listeners that react to the dialog;
	 * any other string id gets a plain ErrorDialog.
	 */
	private Dialog buildDialog(final int errorTypeStringID) {
		Dialog retValue = null;

		if (errorTypeStringID == R.string.rentatix_cameraBeingUsedError
				|| errorTypeStringID == R.string.rentatix_generalCameraError) {
			CameraErrorListener listener = new CameraErrorListener(this);
			retValue = new ErrorDialog(this, errorTypeStringID, listener);
		}
		else if (errorTypeStringID == R.string.rentatix_augErrorTracking) {
			AugErrorListener listener = new AugErrorListener(this);

			retValue = new ErrorDialog(this, errorTypeStringID, listener);
		} else {
			retValue = new ErrorDialog(this, errorTypeStringID);
		}

		return retValue;
	}

	/**
	 * Builds a report stamped with the current session id, user id and device info and hands it to
	 * DataManager to execute.
	 */
	static void sendEventReport(final int type, final String value) {
		SessionManager sessionManager = DataManager.get().getSessionManager();
		EventReport report = new EventReport(type, value, sessionManager.getSessionId(), sessionManager.getUserId(),
				DataManager.get().getDataStore().getDeviceInfo());
		SendEventReportAction action = new SendEventReportAction(report);
		DataManager.get().execute(action);
	}

	/**
	 * Runnables are posted with runOnUiThread, so this can be called from a background thread.
	 */
	static void handleShareLink(final MainActivity activity, final Uri uri) {
		// only constructed; decode() is static
		new SharedUrlHelper(activity.getString(R.string.rentatix_share_link_scheme),
				activity.getString(R.string.rentatix_share_link_host));
		try {
			// The leading "/" of the path is dropped before decoding. A malformed link throws
			// RentatixNumberedException and shows the invalid-link notice.
			Uri link = SharedUrlHelper.decodeSharedUrl(uri.getPath().substring(1));
			String action = link.getQueryParameter("action");
			String channelId = link.getQueryParameter("channelid");
			// Both query parameters are required and only "subscribe" is acted on; e.g.
			// action=subscribe&channelid=42 runs a SubscribeChannelTask, action=follow shows the
			// unsupported-action notice.
			if (action != null && channelId != null) {
				if (action.equals("subscribe")) {
					SubscribeChannelTask task = new SubscribeChannelTask(activity, channelId, link);
					DataManager.get().execute(task);
				} else {
					activity.runOnUiThread(new UnsupportedShareActionNotifier(activity));
				}
			} else {
				activity.runOnUiThread(new MissingShareParameterNotifier(activity));
			}
		} catch (RentatixNumberedException e) {
			activity.runOnUiThread(new InvalidShareLinkNotifier(activity));
		}
	}

	protected final CameraPreviewSizes getMainViewState() {
		return mainView.getCamera();
	}

	/**
	 * Callback for whenever the tracking state has changed.
	 */
	public void onTrackingStateChanged(final TrackingState newState) {

	}

	/**
	 * Set the internal tracking state, and report the matching browsing state.
	 */
	protected final void setTrackingState(final TrackingState newState, final boolean tracking) {

		// The change callback fires only on a real change, but the browsing state is reported on
		// every call.
		if (trackingState != newState) {
			trackingState = newState;
			onTrackingStateChanged(newState);
		}
		RentatixBrowsingState state = RentatixBrowsingState.IDLE;

		switch (newState) {
        case DETECTING:
			// DETECTING with tracking=true while the tracker is not in tracking mode reports IDLE;
			// otherwise SEARCHING, as from onResume which passes false.
			state = tracking && !tracker.isTrackingMode() ? RentatixBrowsingState.IDLE : RentatixBrowsingState.SEARCHING;
			break;
        case TRACKING:
		case TRACKING_FULLSCREEN:
			state = RentatixBrowsingState.VIEWING;
			break;
        case IDLE:
		default:
			state = RentatixBrowsingState.IDLE;
		}

		DataManager.get().getTrackingDetector().setBrowsingState(state);
	}

	/**
	 * Set an renderer to draw aura's over the camera preview.
	 */
	protected final void setOverlay(final ScreenshotCallback renderer) {
		mainView.setGLRenderer(renderer);
	}

	@Override
	public void onBackPressed() {
		// In fullscreen, back forwards a double tap at (0,0) to the tracker instead of leaving the
		// activity.
		if (isFullscreen) {
			tracker.didDoubleTap(0f, 0f);
		} else {
			setResult(Activity.RESULT_OK);
			finish();
			// Zero animation ids suppress the exit transition.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after setContentView, so mainView is available to every later lifecycle method; a
		// layout without it fails fast.
		mainView = (RentatixMainView) findViewById(R.id.rentatix_mainView);
		if (mainView == null) {
			throw new RuntimeException("Your MainActivity's layout file must include an RentatixWindowView object with id @com.rentatix.rentatix:id/rentatix_mainView");
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataManager dataManager = DataManager.restore(this.getApplicationContext());

		if (!dataManager.isInitialised()) {
			// finish() is requested before throwing so the activity does not stay on screen.
			finish();
			throw new IllegalStateException("Unable to start Rentatix. Make sure the DataManager was constructed correctly.");
		}


		// AppConfig.portrait is static, so the most recently created MainActivity sets it for
		// the whole process.
		AppConfig.portrait = (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Hardware volume keys then adjust media volume.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// requestWindowFeature must run before content is added or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Prevent Android from dimming/locking the screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		tracker = dataManager.getRenderer();


		handler = dataManager.getMainHandler();

		// Registered once here; unlike the augmentation callback it is not cleared in onPause.
		tracker.setTrackerEventCallback(trackerEventHandler);


	}

	@Override
	protected Dialog onCreateDialog(final int errorTypeStringID) {
		return buildDialog(errorTypeStringID);
	}

	@Override
	protected Dialog onCreateDialog(final int errorTypeStringID, final Bundle bundle) {
		return buildDialog(errorTypeStringID);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(pendingTask != null)
			pendingTask.cancel();
		
	}

	@Override
	protected void onPause() {
		// Stop listening to tracker events
		tracker.setTrackingMode(false);
		// Tracking mode and callbacks are cleared before trackerStop so no events reach a pausing
		// activity.
		tracker.setAugmentationEventCallback((AugmentationEventHandler) null);
		tracker.setWebView(null, null);
		tracker.trackerStop();

		// Stop processing the trigger detector
		setTrackingState(TrackingState.IDLE, false);
		// Stop the timeout timer if it's running, as the user's left the app!
		handler.removeCallbacks(timeoutRunnable);
		
		mainView.pause();

		DataManager dataManager = DataManager.get();

		//Clear any image's callback
		dataManager.getImageCache().stop();
		dataManager.getDataLoader().stopListening();
		dataManager.getCacheManager().stop();
		dataManager.getDataStore().stopUpdates();

		// When finishing, the registry callback is detached and DataManager shut down; otherwise
		// the pause time is recorded for the session check in onResume.
		if (this.isFinishing()) {
			dataManager.getAddAuraRegistry().setCallback((DownloadObserverCallback) null);
			
			dataManager.shutdown();
		} else {
			pausedAt = SystemClock.elapsedRealtime();
		}

		super.onPause();
		StartAppAd.showAd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainView.resume();

		overridePendingTransition(0, 0);

		// Restart session
		if (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt > 600000) {
			// Restarts after more than 600000 ms paused; e.g. paused at 1,000,000 and resumed at
			// 1,700,000 gives 700,000 and a restart, while pausedAt -1 skips the check.
			DataManager.get().getSessionManager().restartSession();
		}
		// Start the timeout timer, which fires after 1 minute
		handler.postDelayed(timeoutRunnable, 60000);

		// Each resume starts out of fullscreen, so back finishes until fullscreen is entered
		// again.
		this.isFullscreen = false;
		// Mirrors onPause in reverse: start, enable tracking, then attach callbacks and the web
		// view.
		tracker.trackerStart();
		tracker.setTrackingMode(true);
		tracker.setAugmentationEventCallback(augmentationHandler);
        tracker.setAugmentationErrorCallback(augmentationErrorCallback);
		tracker.setWebView(mainView.getWebView(), this);

		// Start detecting
		this.setTrackingState(TrackingState.DETECTING, false);

		DataManager dataManager = DataManager.get();
		dataManager.getImageCache().start();
		dataManager.getDataLoader().startListening();
		dataManager.getCacheManager().start();
		dataManager.getDataStore().startUpdates();
		// Re-attached on every resume; onPause detaches it only when finishing.
		dataManager.getAddAuraRegistry().setCallback(downloadCallback);
	}

}
