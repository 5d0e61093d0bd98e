/*
 * Click handler that hides the details panel given to it.
 */
package com.rentatix.rentatix.happeningmap;

import android.view.View;

/** Closes the details panel. */
final class CloseMoreClickListener implements View.OnClickListener {
	final HappeningMap map;
	final MoreAuraView panel;
	final int index;

	CloseMoreClickListener(HappeningMap map, MoreAuraView panel, int index) {
		this.map = map;
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// GONE also frees the panel's space in the layout.
		panel.setVisibility(View.GONE);
	}
}
