/*
 * Frame layout that shows an image fetched from a URL, with a placeholder and an indeterminate
 * spinner while it loads. loadScaled starts an ImageLoadTask on DataManager's executor with a
 * URLImageLoadCallback bound to this view, after cancelling any earlier task. The url and bitmap
 * fields remember the last request, so asking for the same URL again does not reload it. show and
 * onDetachedFromWindow drop the stored image when it has been recycled or the view leaves the
 * window.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ImageLoadTask;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.Showable;

public class URLLoadingImageView extends FrameLayout implements Showable {

	// keep a refernce to the current url, bitmap.
	String url;
	/**
	 * Null while no finished image is held for url.
	 */
	Bitmap bitmap;
	ProgressBar progressBar;
	ImageView imageView;
	static Logger log = new Logger("imgLoad");
	ImageLoadTask loader;

	public URLLoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public URLLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Inflates the spinner and image children directly into this frame (attachToRoot true).
		LayoutInflater.from(getContext()).inflate(
				R.layout.rentatix_loadableimage,
				this, true);
		progressBar = (ProgressBar) findViewById(R.id.rentatix_imageLoading);
		progressBar.setIndeterminate(true);
		imageView = (ImageView) findViewById(R.id.rentatix_imageLoaded);
	}

	@Override
	public final void show() {
		// A recycled bitmap cannot be drawn; clearing url as well makes the next request for that
		// URL fetch it again.
		if (bitmap != null && bitmap.isRecycled()) {
			//bitmap was recycled, forget it.
			url = null;
			bitmap = null;
			imageView.setImageBitmap(null);
		}
        setVisibility(View.VISIBLE);
    }

	/** loads the image at the url, shown with the given scale type. */
	@SuppressWarnings("UnusedDeclaration")
	public final void loadScaled(String pUrl, ImageLoadListener pListener,
			Bitmap pPlaceholder, ImageView.ScaleType pScaleType, boolean pCenterCrop) {
		// pUrl must be non-null. For the same URL nothing is reloaded, and the listener is called
		// only if the image has already arrived.
		if (pUrl.equals(url)) {
			if (bitmap!=null&&pListener != null)
				pListener.onImageLoaded(bitmap);
		} else {
			
			if (pPlaceholder!=null&&!pPlaceholder.isRecycled()) {
				imageView.setImageBitmap(pPlaceholder);
			} else {
				imageView.setImageBitmap(null);
			}
			imageView.setScaleType(pScaleType);
			progressBar.setVisibility(View.VISIBLE);
			// url is set before the task starts, so a repeat call for this URL during the load is
			// ignored.
			url = pUrl;
			bitmap = null;

			//stop any old loads.
			if (loader != null)
				loader.cancel();

			URLImageLoadCallback callback = new URLImageLoadCallback(this,
					pCenterCrop, pListener);
			loader = new ImageLoadTask(pUrl, false, callback);
			// The URL itself is the cache key.
			loader.setCacheKey(pUrl);
			DataManager.get().execute(loader);
		}
	}

	final public void load(final String pUrl, final ImageLoadListener pListener,
			final Bitmap pPlaceholder) {
		// Plain load uses FIT_CENTER with center crop enabled.
		loadScaled(pUrl, pListener, pPlaceholder,
                ImageView.ScaleType.FIT_CENTER, true);
	}

	@Override
	public final void hide() {
		setVisibility(View.INVISIBLE);
	}

	@Override
	public final int getDefaultVisibility() {
		return View.INVISIBLE;
	}


	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		//called when we go away. make sure we get GC'ed.
		bitmap = null;
		imageView.setImageBitmap(null);
		url = null;
		if (loader != null)
			loader.cancel();
	}


	/** The load has ended: the view no longer shows as pressed. */
	final void setMouseDown() {
		setPressed(false);
	}

	/** The image could not be had: a broken-image sign instead. */
	final void showError() {
		imageView.setImageResource(android.R.drawable.ic_menu_report_image);
	}
}
