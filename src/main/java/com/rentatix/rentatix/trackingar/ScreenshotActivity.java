/*
 * Shows a screenshot file named by the "screenshotFilePath" intent extra and lets the user save it
 * with an overlay or share it through an upload. Dialog id 0 is one reused progress dialog; other
 * ids are string resources shown as ErrorDialogs, and onPrepareDialog dismisses whichever dialog
 * was showing before a different one appears. Sharing runs a ShareScreenshotAction through
 * DataManager with shareCallback receiving the result. The screenshot file is deleted when the
 * activity finishes.
 */
package com.rentatix.rentatix.trackingar;


import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ShareScreenshotAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.data.BitmapUpload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotActivity extends Activity {

	/**
	 * Created lazily for dialog id 0 and reused by every later showDialog(0).
	 */
	ProgressDialog	progressDialog	= null;
	private Dialog currentDialog = null;


	final Logger	logger = new Logger("ScreenshotActivity");

	String			screenshotPath	= null;
	Bitmap			screenshot		= null;
	ShareScreenshotAction	uploadTask		= null;
	String	triggerEventId	= null;
	final String shareText = null;

	final ActionCallback<String> shareCallback = new ShareResultCallback(this);

	/**
	 * Re-decodes the file from disk, draws it and the overlay into a new bitmap of the same size,
	 * writes a JPEG and finishes only on success.
	 */
	static void saveScreenshot(final ScreenshotActivity activity) {
		try {
			Bitmap original = BitmapFactory.decodeFile(activity.screenshotPath);
			if (original == null) {
				activity.showDialog(R.string.rentatix_savescreenshotsavefailed);
			} else {
				Bitmap overlay = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.rentatix_screenshot_overlay);
				Bitmap composed = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
				Canvas canvas = new Canvas(composed);
				canvas.drawBitmap(original, 0f, 0f, null);
				// Scale the overlay to a third of the screenshot's width and place it in the bottom-right corner
				float scale = original.getWidth() / (3.0f * overlay.getWidth());
				Matrix matrix = new Matrix();
				// Moves the overlay's bottom-right corner to the origin, scales about it, then
				// moves it to the screenshot's bottom-right, so the overlay ends flush in that
				// corner whatever its scale.
				matrix.preTranslate(-overlay.getWidth(), -overlay.getHeight());
				matrix.postScale(scale, scale);
				matrix.postTranslate(original.getWidth(), original.getHeight());
				canvas.drawBitmap(overlay, matrix, null);
				File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						.getAbsolutePath());
				// A folder that cannot be created becomes an IOException and shows the same
				// save-failed dialog.
				if (!folder.exists() && !folder.mkdirs()) {
					throw new FileNotFoundException();
				}
				// The millisecond timestamp gives each save a separate file name.
				String outputPath = folder.getAbsolutePath() + "/rentatixScreenShot_" + System.currentTimeMillis() + ".jpg";
				FileOutputStream stream = new FileOutputStream(outputPath);
				try {
					composed.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				} finally {
					// Closing in finally releases the stream even if compress throws.
					stream.close();
				}
				// Asks the media scanner to pick up the new file.
				MediaScannerConnection.scanFile(activity, new String[] { outputPath }, null, null);
				Toast.makeText(activity, R.string.rentatix_savescreenshotsavedtoasttext, Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} catch (IOException e) {
			activity.showDialog(R.string.rentatix_savescreenshotsavefailed);
		} catch (OutOfMemoryError e) {
			activity.showDialog(R.string.rentatix_savescreenshotsavefailed);
		}
	}

	static void shareScreenshot(final ScreenshotActivity activity, final String destination) {
		// Shows the progress dialog before the upload starts; shareCallback handles the result
		// later.
		activity.showDialog(0);
		activity.uploadTask = new ShareScreenshotAction(activity.triggerEventId, activity.shareText,
				new BitmapUpload(activity.screenshot), activity.shareCallback);
		activity.uploadTask.setDestination(destination);
		DataManager.get().execute(activity.uploadTask);
	}

	static void dismissProgressDialog(final ScreenshotActivity activity) {
		// dismissDialog is only called when the dialog exists and is showing.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.dismissDialog(0);
		}
	}

	static ShareScreenshotAction clearUploadTask(final ScreenshotActivity activity) {
		activity.uploadTask = null;
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rentatix_screenshotview);

		this.triggerEventId = getIntent().getStringExtra("triggerEventId");
		this.screenshotPath = getIntent().getStringExtra("screenshotFilePath");
		try {
			this.screenshot = BitmapFactory.decodeFile(this.screenshotPath);
			// A null decode shows the failure dialog and returns before any button is wired.
			if (this.screenshot == null) {
				showDialog(R.string.rentatix_screenshotFailed);
				return;
			}

			((ImageView) findViewById(R.id.rentatix_screenshotBitmap)).setImageBitmap(this.screenshot);
		} catch (OutOfMemoryError error) {
			// The out-of-memory path does not return, so the buttons are still wired below.
			showDialog(R.string.rentatix_screenshotFailed);
		}

		((Button) findViewById(R.id.rentatix_shareScreenshotTwitterButton)).setOnClickListener(new TwitterClickListener(this));

		((Button) findViewById(R.id.rentatix_shareScreenshotfacebookButton)).setOnClickListener(new FacebookClickListener(this));

		((Button) findViewById(R.id.rentatix_saveScreenshotButton)).setOnClickListener(new SaveClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(final int dialogId) {

		Dialog retValue;

		if (dialogId == 0)
		{
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(this);
				this.progressDialog.setMessage(this.getResources().getString(R.string.rentatix_wait_message));
				this.progressDialog.setIndeterminate(true);
				// Back can cancel the wait but touching outside cannot; the cancel listener is
				// attached in onPrepareDialog.
				this.progressDialog.setCancelable(true);
				this.progressDialog.setCanceledOnTouchOutside(false);
			}

			retValue = this.progressDialog;
		}
		else if (dialogId == R.string.rentatix_screenshotFailed){
			ScreenshotFailedListener failedListener = new ScreenshotFailedListener(this);
			retValue = new ErrorDialog(this, dialogId, failedListener);
		}
		else {
			retValue = new ErrorDialog(this, dialogId);
		}

		return retValue;
	}
	
	@Override
	protected void onDestroy() {


		// Remove the screen shot from the disk
		if(this.isFinishing()) {
			// Only when finishing, so the file survives a recreation such as a rotation.
			new File(this.screenshotPath).delete();
		}

		super.onDestroy();

	}
	
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog, final Bundle bundle) {

		// Re-preparing the same dialog does nothing; a different one replaces and dismisses the
		// one showing, and the progress dialog gets its cancel listener once per switch.
		if (!dialog.equals(currentDialog)) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
			currentDialog = dialog;

			if (id == 0) {
				dialog.setOnCancelListener( new DialogCancelListener(this));

			}
		}

	}

}
