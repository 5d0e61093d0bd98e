/*
 * Deletes the aura at the overlay index captured when the confirmation dialog was shown.
 */
package com.rentatix.rentatix.happeningmap;

/** Deletion confirmed. */
final class DeleteConfirmListener implements Runnable {
	final HappeningMap map;
	final int overlayIndex;

	DeleteConfirmListener(HappeningMap map, int overlayIndex) {
		this.map = map;
		this.overlayIndex = overlayIndex;
	}

	@Override
	public void run() {
		map.deleteAura(overlayIndex);
	}
}
