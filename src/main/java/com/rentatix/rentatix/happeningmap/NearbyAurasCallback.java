/*
 * Receives the result of a nearby-aura search. A failure is logged with its error code. A success
 * adds the returned list to the marker overlay, which skips duplicates, and then schedules a map
 * redraw.
 */
package com.rentatix.rentatix.happeningmap;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.Logger;

import java.util.List;

final class NearbyAurasCallback implements ActionCallback {
    final HappeningMarkerOverlay overlay;

    NearbyAurasCallback(final HappeningMarkerOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onFailed(final DataManagerAction dataManagerAction, final ActionError actionError) {
        final Logger logger = HappeningMarkerOverlay.log;
        logger.i("Nearby auras not loaded: %1$s", actionError.getCode());
    }

    @Override
    public void onFinished(final DataManagerAction dataManagerAction, final Object o) {
        final List list = (List)o;
        this.overlay.addAuras(list);
        // postInvalidate queues the redraw and can be called from a thread other than the UI
        // thread.
        this.overlay.mapView.postInvalidate();
    }
}
