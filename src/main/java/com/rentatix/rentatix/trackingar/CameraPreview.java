/*
 * SurfaceView that owns a CameraPreviewSizes object, attaches it to the surface when the surface
 * is created and detaches it when the surface is destroyed. If the camera object cannot be built,
 * the constructor only records the failure. After that, getCamera throws and both surface
 * callbacks return early. A touch-down while the surface is ready triggers autofocus.
 */
package com.rentatix.rentatix.trackingar;


import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.interfaces.Showable;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Showable {

	private CameraPreviewSizes camera;
	private boolean cameraFailed;
	private boolean surfaceReady = false;
	private ArTracker callback;
	
	public CameraPreview(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initCamera();
	}

	public CameraPreview(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initCamera();
	}

	private void initCamera() {
		final SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		// Push-buffer surface type, which older Android versions need for camera preview surfaces.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	  this.setZOrderMediaOverlay(false);
	  
		try
		{
			camera = new CameraPreviewSizes();
			cameraFailed = false;
		}
		catch (final RentatixNumberedException cameraError)
		{
			// The failure is only recorded here; getCamera reports it later as a numbered
			// exception with the camera-in-use message.
			cameraFailed = true;
		}
	}

	@Override
	public final void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public final void hide() {
	}

	@Override
	public final int getDefaultVisibility() {
		// 0 is the value of View.VISIBLE.
		return 0;
	}
	
	public final CameraPreviewSizes getCamera() throws RentatixNumberedException
	{
		if (cameraFailed)
		{
			throw new RentatixNumberedException(R.string.rentatix_cameraBeingUsedError);
		}
		return camera;
	}
	
	public final boolean isSurfaceReady()
	{
		return surfaceReady;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		if (surfaceReady && event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			camera.triggerAutoFocus();
		}
		// Returning true consumes every touch event, not only the autofocus tap.
		return true;
	}
	
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		if (cameraFailed) return;
		try {
			camera.attachSurface(holder);
		} catch (final RentatixNumberedException cameraError)
		{
			// Requires the view's context to be an Activity; the dialog id is the exception's
			// message id.
			final Activity activity = (Activity) getContext();
			activity.showDialog(cameraError.getMsgId());
		}
		// Set after the attach attempt whether or not it threw, which lets touches trigger
		// autofocus.
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		if (cameraFailed) return;
		camera.detachSurface(holder);
		// Cleared after detaching, so touches no longer reach the camera.
		surfaceReady = false;
	}
}
