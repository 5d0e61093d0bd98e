/*
 * Fills a balloon's snippet view with a channel name fetched in the background. It is used for
 * auras that arrive with an empty channel name.
 */
package com.rentatix.rentatix.happeningmap;

import android.widget.TextView;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class ChannelTitleCallback implements ActionCallback {
    final HappeningMarkerOverlay overlay;
    final TextView snippetView;

    ChannelTitleCallback(final HappeningMarkerOverlay overlay, final TextView snippetView) {
        this.overlay = overlay;
        this.snippetView = snippetView;
    }

    @Override
    public void onFailed(final DataManagerAction dataManagerAction, final ActionError actionError) {
        // A failed fetch shows the fixed text Unknown in place of the name.
        this.snippetView.setText((CharSequence)"Unknown");
    }

    @Override
    public void onFinished(final DataManagerAction dataManagerAction, final Object o) {
        final Channel channel = (Channel)o;
        // A null result is treated like a failure and also shows Unknown.
        if (channel != null) {
            this.snippetView.setText((CharSequence)channel.getName());
            return;
        }
        this.snippetView.setText((CharSequence)"Unknown");
    }
}
