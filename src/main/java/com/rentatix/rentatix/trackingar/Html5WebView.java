/*
 * A WebView that builds its own view hierarchy so HTML5 video can go fullscreen: setup() inflates
 * a layout holding a main content frame and a fullscreen frame, wraps it in a container frame and
 * adds the WebView into the main frame. FullscreenChromeClient moves the page's custom (video)
 * view into the fullscreen frame and hides the main frame, then reverses this on hide. It shares
 * customView and customViewCallback between the two callbacks. Callers must place
 * getContainerView(), not the WebView, into their layout.
 */
package com.rentatix.rentatix.trackingar;


import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.Logger;

/**
 * WebView with support for showing fullscreen video.
 */
public class Html5WebView extends WebView {

	static final Logger		logger					= new Logger("web");

	/**
	 * Shared static params that fill the parent; reused for both the inflated root and each custom
	 * view.
	 */
	static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


	/**
	 * Non-static inner class so it can reach the outer view's frames and custom-view fields.
	 */
	private class FullscreenChromeClient extends WebChromeClient
	{
		@Override
		public void onShowCustomView(final View contentView, final CustomViewCallback callback) {

			// A null view is ignored, leaving customView null so a later onHideCustomView does
			// nothing.
			if (contentView != null) {
				customView = contentView;
				customViewCallback = callback;
				// INVISIBLE keeps the main frame's layout space while the fullscreen frame covers
				// it.
				mainContent.setVisibility(View.INVISIBLE);
				fullscreenContainer.addView(customView, fullScreenParams);
				fullscreenContainer.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onHideCustomView() {

			// Guards against a hide with no preceding show; clearing both fields afterwards makes
			// a repeated hide a no-op.
			if (customView != null) {

				fullscreenContainer.setVisibility(View.GONE);
				fullscreenContainer.removeView(customView);
				mainContent.setVisibility(View.VISIBLE);
				customViewCallback.onCustomViewHidden();
				customView = null;
				customViewCallback = null;

			}

		}

		@Override
        public boolean onJsTimeout() {

			// stopLoading is posted to the current thread's looper so it runs after this callback
			// returns rather than inside it.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					stopLoading();

				}
			});
			return false;

		}

	} // END FullscreenChromeClient

	Context									context;

	FrameLayout								fullscreenContainer;

	View									customView;

	WebChromeClient.CustomViewCallback		customViewCallback;

	private FrameLayout						mainContent;

	private FrameLayout						containerView;
	private FrameLayout rootView;

	FullscreenChromeClient chromeClient;

	public Html5WebView(final Context context) {
		super(context);
		setup(context);
	}

	public Html5WebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public Html5WebView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(final Context context) {
		this.context = context;

		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity activity = (Activity) this.context;

		// Root container. all views are added here
		containerView = new FrameLayout(context);

		// get our main view and add it to the root
		rootView = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.rentatix_html5_view, null);
		// Both ids must exist in the inflated layout, otherwise these are null and later addView
		// or visibility calls fail.
		mainContent = (FrameLayout) rootView.findViewById(R.id.rentatix_webview_main_content);
		fullscreenContainer = (FrameLayout) rootView.findViewById(R.id.rentatix_fullscreen_custom_content);

		containerView.addView(rootView, fullScreenParams);

		// Configure chrome etc.
		chromeClient = new FullscreenChromeClient();
		// Replacing the chrome client later would drop the fullscreen handling.
		this.setWebChromeClient(chromeClient);

		WebSettings settings = this.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);

		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setDomStorageEnabled(true);

		// add to the main content
		mainContent.addView(this);

	}



	/**
	 * The WebView already has mainContent as its parent, so this container is the view to add to a
	 * layout.
	 */
	public final FrameLayout getContainerView() {
		return containerView;
	}

}
