/*
 * Click handler that first hides the more panel. It then shows a network error when offline,
 * subscribes to the aura's channel when the user is logged in, or otherwise asks the user to log
 * in.
 */
package com.rentatix.rentatix.happeningmap;

import android.view.View;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;

final class MoreClickListener implements View.OnClickListener {
    final Aura aura;
    final MoreAuraView moreView;
    final HappeningMap map;

    MoreClickListener(final HappeningMap map, final MoreAuraView moreView, final Aura aura) {
        this.map = map;
        this.moreView = moreView;
        this.aura = aura;
    }

    @Override
    public void onClick(final View view) {
        this.moreView.setVisibility(View.GONE);
        // The online check comes first, so an offline user sees the network error rather than the
        // login prompt.
        if (!DataManager.get().isOnline()) {
            this.map.showDialog(R.string.rentatix_networkError);
            return;
        }
        if (DataManager.get().getSessionManager().isLoggedIn()) {
            HappeningMap.subscribeChannel(this.map, this.aura.getChannelId());
            return;
        }
        HappeningMap.requestLogin(this.map);
    }
}
