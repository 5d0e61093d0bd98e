/*
 * Completes adding an aura once its channel has been fetched. The fetched Channel first updates
 * the aura, and then the aura goes to the marker overlay, which puts it on the map. The aura is
 * added only from onFinished.
 */
package com.rentatix.rentatix.happeningmap;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class AddAuraCallback implements ActionCallback {

    final HappeningMarkerOverlay overlay;
    final Aura aura;

    AddAuraCallback(final HappeningMarkerOverlay overlay, final Aura aura) {
        this.overlay = overlay;
        this.aura = aura;
    }

    @Override
    public void onFailed(final DataManagerAction dataManagerAction, final ActionError actionError) {
    }

    @Override
    public void onFinished(final DataManagerAction dataManagerAction, final Object o) {
        // The result is cast to Channel, so the action that runs this callback must deliver a
        // Channel.
        final Channel channel = (Channel)o;
        aura.updateFromChannel(channel);
        overlay.addAura(aura);
    }
}
