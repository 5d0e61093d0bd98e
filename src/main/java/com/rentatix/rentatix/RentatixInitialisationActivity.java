/*
 * Runs the splash screen while the app initialises. onCreate starts DataManager with the launch
 * options, then either plays a splash video or schedules a timeout, and runs the load task on the
 * DataManager executor. splashSemaphore starts empty and receives permits from handleLaunchIntent
 * and from the result for request code 40. launchIfReady posts LaunchRunnable to the UI thread
 * only when readyToLaunch and window focus both hold. Numbered dialogs report errors, a missing
 * location setting, low storage and failed share links, and subclasses choose the intent to
 * launch.
 */
package com.rentatix.rentatix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.rentatix.rentatix.addaura.SharedUrlHelper;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.LaunchOptions;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.concurrent.Semaphore;

public abstract class RentatixInitialisationActivity extends Activity {
    protected static final Logger log = new Logger("main");
    /**
     * Created with no permits, so an acquire blocks until handleLaunchIntent or onActivityResult
     * releases one.
     */
    final Semaphore splashSemaphore = new Semaphore(0);
    final Runnable timeoutTask = new TimeoutRunnable(this);
    private final Runnable loadTask = new InitialisationTask(this);
    /**
     * launchIfReady posts the launch only while this flag and hasFocus are both true.
     */
    boolean readyToLaunch = false;

    VideoView splashVideo;
    private boolean hasFocus = false;
    /**
     * The last error dialog prepared for id 1001.
     */
    Dialog pendingDialog;
    Dialog settingsDialog;
    Dialog lowSpaceDialog;

    // Handles a shared channel link the activity may have been launched with
    static void handleLaunchIntent(RentatixInitialisationActivity activity, Intent intent) {
        // A skipped or absent link releases one splash permit. Otherwise the link is decoded and
        // either handed to a SharedChannelJob or answered with the share failure dialog.
        if (DataManager.get().getSessionManager().shouldSkipLaunchLink()) {
            activity.splashSemaphore.release();
        } else {
            Uri data = intent.getData();
            if (data == null) {
                activity.splashSemaphore.release();
            } else {
                new SharedUrlHelper(activity.getString(R.string.rentatix_share_link_scheme),
                        activity.getString(R.string.rentatix_share_link_host));
                try {
                    Uri uri;
                    // "http" links carry the encoded part in the path after the leading "/".
                    // "rentatix" links carry it after the "//" of the scheme-specific part; for
                    // example, "//X" gives "X". Any other scheme is a failure.
                    if (data.getScheme().equals("http")) {
                        if (data.getPath().isEmpty()) {
                            throw new RentatixNumberedException(R.string.rentatix_receivedSharedAnywhereFailure);
                        }
                        uri = SharedUrlHelper.decodeSharedUrl(data.getPath().substring(1));
                    } else {
                        if (!data.getScheme().equals("rentatix")) {
                            throw new RentatixNumberedException(R.string.rentatix_receivedSharedAnywhereFailure);
                        }
                        uri = SharedUrlHelper.decodeSharedUrl(data.getSchemeSpecificPart().substring(2));
                    }
                    // The decoded URI needs both the action and the channelid parameters, and the
                    // action must be "subscribe". For example, action=subscribe&channelid=C starts
                    // a job for channel C, and anything else shows the failure dialog.
                    String action = uri.getQueryParameter("action");
                    String channelId = uri.getQueryParameter("channelid");
                    if (action != null && channelId != null) {
                        if (action.equals("subscribe")) {
                            SharedChannelJob task = new SharedChannelJob(activity, channelId, uri);
                            DataManager.get().execute(task);
                        } else {
                            // The string resource id doubles as the dialog id; onCreateDialog maps
                            // it to an ErrorDialog with a ShareFailureDialogListener.
                            activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
                        }
                    } else {
                        activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
                    }
                } catch (RentatixNumberedException e) {
                    activity.showDialog(R.string.rentatix_receivedSharedAnywhereFailure);
                }
            }
        }
    }

    /**
     * Both conditions are needed, so a launch is deferred until the window has focus and
     * readyToLaunch is set. The launch itself always runs on the UI thread.
     */
    final void launchIfReady() {
        if (this.readyToLaunch && this.hasFocus) {
            runOnUiThread(new LaunchRunnable(this));
        }
    }


    /**
     * The activity that the splash hands over to; each subclass supplies it.
     */
    protected abstract Intent getLaunchIntent();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 40 releases a permit in the same way handleLaunchIntent does. Other codes
        // are ignored, and the result code is not checked.
        if (requestCode == 40) {
            this.splashSemaphore.release();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppConfig.splashImage) {
            final ImageView splashImage = (ImageView) this.findViewById(R.id.rentatix_splashImage);
            // The drawable is set again so that it is resolved against the new configuration.
            splashImage.setImageResource(R.drawable.rentatix_splash_screen);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.rentatix_splash);
        ((ProgressBar) this.findViewById(R.id.rentatix_loadingIcon)).setIndeterminate(true);
        this.splashVideo = (VideoView) this.findViewById(R.id.rentatix_videoView);
        if (!AppConfig.splashImage) {
            ((ImageView) this.findViewById(R.id.rentatix_splashImage)).setImageDrawable(null);
        }
        // The semaphore is emptied before initialisation begins, so only releases made during this
        // launch count.
        this.splashSemaphore.drainPermits();
        final InitialisationCallback callback = new InitialisationCallback(this);
        // getParcelableExtra returns null when the extra is absent, and that null is passed to
        // launch unchanged.
        final LaunchOptions launchOptions = (LaunchOptions) this.getIntent().getParcelableExtra("com.rentatix.rentatix.launchOptions");
        // DataManager is created here, before its handler and executor are used below.
        final DataManager dataManager = DataManager.create(this.getApplicationContext());
        dataManager.launch(launchOptions, callback);
        // With a video, completion of the video ends the splash. Without one, TimeoutRunnable runs
        // after AppConfig.splashDelay milliseconds on the main handler.
        if (AppConfig.splashVideo) {
            this.splashVideo.setVisibility(View.VISIBLE);
            this.splashVideo.setOnCompletionListener(new VideoCompletionListener(this));
        }
        else {
            dataManager.getMainHandler().postDelayed(this.timeoutTask, AppConfig.splashDelay);
        }
        // The load task runs on the DataManager executor, outside onCreate.
        dataManager.getExecutor().execute(this.loadTask);
    }

    @Override
    protected Dialog onCreateDialog(final int id, final Bundle args) {
        Dialog dialogResource;
        // This id reads its message resource from the "msg" key of args. It must be shown with a
        // Bundle, because showDialog(int) passes null args.
        if (id == 1001) {
            dialogResource = new ErrorDialog(this, args.getInt("msg"), new ErrorDialogListener(this));
        }
        else if (id == 1003) {
            // The settings and low-space dialogs are built once and reused on later requests.
            if (this.settingsDialog == null) {
                final CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.setCancelListener(new SettingsCancelListener(this));
                dialog.setOkListener(new SettingsOkListener(this));
                dialog.setOkText(R.string.rentatix_settings);
                dialog.setMessage(this.getString(R.string.rentatix_noLocationWarning));
                this.settingsDialog = dialog;
            }
            dialogResource = this.settingsDialog;
        }
        else if (id == 1004) {
            if (this.lowSpaceDialog == null) {
                this.lowSpaceDialog = new ErrorDialog(this, R.string.rentatix_lowSDCardSpaceError, new LowSpaceDialogListener(this));
            }
            dialogResource = this.lowSpaceDialog;
        }
        else {
            // The share failure dialog is built anew each time and returned directly.
            if (id == R.string.rentatix_receivedSharedAnywhereFailure) {
                return new ErrorDialog(this, R.string.rentatix_receivedSharedAnywhereFailure, new ShareFailureDialogListener(this));
            }
            // Any other id gets a generic error dialog with no listener.
            dialogResource = new ErrorDialog(this, R.string.rentatix_error_dialog, null);
        }
        return dialogResource;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Permits are drained only when the activity is really finishing, not when it is recreated
        // for a configuration change.
        if (this.isFinishing()) {
            this.splashSemaphore.drainPermits();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest intent rather than the one that
        // created the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An ad is requested through StartAppAd on every pause, before the splash video is
        // stopped.
        StartAppAd.showAd(this);
        // Playback stops only if the video is visible and playing. onResume sets the URI again, so
        // the video restarts from the beginning.
        if (this.splashVideo.getVisibility() == View.VISIBLE && this.splashVideo.isPlaying()) {
            this.splashVideo.stopPlayback();
        }
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog, final Bundle args) {
        if (id == 1001) {
            // Before the 1001 error dialog shows, any visible low-space or settings dialog is
            // hidden, and the error dialog is remembered as pendingDialog.
            if (this.lowSpaceDialog != null && this.lowSpaceDialog.isShowing()) {
                this.lowSpaceDialog.hide();
            }
            if (this.settingsDialog != null && this.settingsDialog.isShowing()) {
                this.settingsDialog.hide();
            }
            this.pendingDialog = dialog;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.splashVideo.getVisibility() == View.VISIBLE) {
            // Builds an android.resource URI from the package name and the raw resource id of the
            // splash video.
            final Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.rentatix_rentatix_splash_land);
            this.splashVideo.setVideoURI(uri);
            this.splashVideo.start();
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus holds the launch back, and regaining focus retries it.
        this.hasFocus = hasFocus;
        this.launchIfReady();
    }
}
