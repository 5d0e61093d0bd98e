/*
 * Hosts a WebView and draws it through a 2D matrix supplied from outside, so the web content can
 * be placed on screen by that transform. setTransformParams sets a content offset and size,
 * setTransform stores the 3x3 matrix and asks for a redraw, and dispatchDraw combines them with a
 * mapping from a -1..1 range to canvas pixels before drawing the child. Touches on the web view go
 * to a MainOnTouchListener.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class TranslatedWebView extends LinearLayout {

	public TranslatedWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setOnTouchListener(new MainOnTouchListener());
		setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundColor(Color.TRANSPARENT);
		transform = new Matrix();
		addView(webView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

    public static boolean isSupported() {
        return true;
    }

	private float translateX, translateY;
	private float contentWidth, contentHeight;
	private WebView webView;
	private Matrix transform;
	private double zoom;

	public final void setTransformParams(final float xScaled,
			final float yScaled, final float xFlat, final float yFlat) {
		translateX = xScaled;
		translateY = yScaled;
		contentWidth = xFlat;
		contentHeight = yFlat;
	}

	public final void loadUrl(final String url) {
		webView.loadUrl(url);
	}

	public final void setTransform(final float[] rendering, final double zoom) {
		this.zoom = zoom;
		// Matrix.setValues reads nine values, so the array must hold at least 9.
		transform.setValues(rendering);
		// postInvalidate also lets this be called from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		final float pixX = getWidth(), pixY = getHeight();
		// Works on a copy, so the stored transform does not build up steps from one frame to the
		// next.
		final Matrix transform = new Matrix(this.transform);
		// The pre-steps act on content first: web-view pixels are scaled to content units, then
		// translated, then passed through the external matrix. The post-steps flip y and scale by
		// half the view size, then center on the canvas. For example, on an 800x600 view and
		// canvas, the point (1, 1) ends at (800, 0), the top-right corner.
		transform.preTranslate(translateX, translateY);
		// Divides by the web view's laid-out size, so this needs the web view to have been laid
		// out.
		transform.preScale(contentWidth / webView.getWidth(),
                contentHeight / webView.getHeight());
		transform.postScale(pixX / 2, -pixY / 2);
		transform.postTranslate(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
		canvas.setMatrix(transform);
		super.dispatchDraw(canvas);
	}

}
