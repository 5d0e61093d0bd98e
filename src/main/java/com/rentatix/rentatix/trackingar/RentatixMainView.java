/*
 * Main AR screen layout that inflates its child views and connects them to the camera and GL
 * container. initialize fetches the camera from the CameraPreview child and shows an error dialog
 * if there is none. pause and resume stop and start the GL view and the camera preview, and the
 * autofocus hint is refreshed whenever visibility updates. The hint shows only when the camera
 * exists, the device has autofocus and autofocus is enabled.
 */
package com.rentatix.rentatix.trackingar;


import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.ui.AspectFrameLayout;
import com.rentatix.rentatix.ui.GLContainer;
import com.rentatix.rentatix.ui.TranslatedWebView;

public final class RentatixMainView extends AspectFrameLayout {
	private MainActivity activity;
	private View autoFocusHint;
	/**
	 * Stays null if the preview is missing or the camera failed, and every method that uses it
	 * checks for that.
	 */
	CameraPreviewSizes camera;
	private boolean autoFocusSupported;
	private GLContainer glContainer;
	private TranslatedWebView webView;

	public RentatixMainView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public RentatixMainView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(final Context context) {
		// The view must be created with a MainActivity context, or this cast throws.
		activity = (MainActivity) context;
		// Inflates the layout into this view, so the findViewById calls below search its new
		// children.
		LayoutInflater.from(context).inflate(R.layout.rentatix_mainlayout, this);
		autoFocusHint = findViewById(R.id.rentatix_autoFocusHint);
		glContainer = (GLContainer) findViewById(R.id.rentatix_GLSurface);
		webView = (TranslatedWebView) findViewById(R.id.rentatix_webEmbed);

		final CameraPreview preview = (CameraPreview) findViewById(R.id.rentatix_cameraPreview);
		if (preview == null) {
			// Without a preview no camera is obtained, so camera stays null and autoFocusSupported
			// stays false.
			activity.showDialog(R.string.rentatix_generalCameraError);
		} else {
			try {
				camera = preview.getCamera();
			} catch (final RentatixNumberedException error) {
				activity.showDialog(error.getMsgId());
				// Returning here skips the touch listener and the autofocus feature check.
				return;
			}
			final PreviewTouchListener previewListener = new PreviewTouchListener(this, preview);
			// Android passes touches to this listener before CameraPreview.onTouchEvent, which
			// runs only if the listener returns false.
			preview.setOnTouchListener(previewListener);

			final PackageManager packageManager = context.getPackageManager();
			// Read once at start-up; updateAutoFocusHint combines it with the camera's current
			// autofocus setting.
			autoFocusSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
		}
	}

	final void updateAutoFocusHint() {
		if (camera != null && autoFocusSupported && camera.isAutoFocusEnabled()) {
			autoFocusHint.setVisibility(VISIBLE);
		} else {
			autoFocusHint.setVisibility(INVISIBLE);
		}
	}

	final void setGLRenderer(final ScreenshotCallback renderer) {
		// Passes the renderer to the GL container's fetchResult.
		glContainer.fetchResult(renderer);
	}
	
	final void pause() {
		// The GL container pauses before the preview stops; resume runs the two steps in the
		// reverse order.
		glContainer.onPause();
		if (camera != null) {
			camera.stopPreview();
		}
	}

	final void resume() {
		if (camera != null) {
			try {
				camera.startPreview();
			} catch (final RentatixNumberedException error) {
				// A failed preview start shows a dialog but does not stop the GL container from
				// resuming.
				activity.showDialog(error.getMsgId());
			}
		}
		glContainer.onResume();
		// Call updateVisibility() which will set autofocus
		// hint to correct visibility.
		updateVisibility();
	}

	final TranslatedWebView getWebView(){
		return webView;
	}
	
	final CameraPreviewSizes getCamera(){
		return camera;
	}
	
	@Override
	public final void updateVisibility() {
		super.updateVisibility();
		// Runs after the superclass update so the autofocus hint also follows camera and autofocus
		// state.
		updateAutoFocusHint();
	}
}
