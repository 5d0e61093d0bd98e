/*
 * Click handler for a balloon's more button: it hides the balloon, then opens the details panel of
 * the item at the stored index.
 */
package com.rentatix.rentatix.happeningmap;

import android.view.View;

/** The balloon's more button: the aura's details panel. */
final class BalloonMoreListener implements View.OnClickListener {
	final HappeningMarkerOverlay overlay;
	final int index;

	BalloonMoreListener(HappeningMarkerOverlay overlay, int index) {
		this.overlay = overlay;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		overlay.hideBalloon();
		overlay.happeningMap.showMoreAura(index);
	}
}
