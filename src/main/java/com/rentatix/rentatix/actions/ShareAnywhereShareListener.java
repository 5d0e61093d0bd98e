package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;

/** The answer of /phone/shareAnywhere: what the aura is shared as, the action's result. */
final class ShareAnywhereShareListener implements RequestListener {
    final ShareAnywhereAction owner;

    ShareAnywhereShareListener(ShareAnywhereAction owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int error) {
        owner.sendError(error);
    }

    @Override
    public void onResponse(Object response) {
        owner.sendResult((String) response);
    }
}
