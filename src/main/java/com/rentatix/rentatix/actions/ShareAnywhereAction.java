/*
 * Shares an aura by id. ShareAnywhereResultListener continues from the link lookup, uploading a
 * local video first when needed, and the final share request reports to shareListener.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.a.RequestListener;

public class ShareAnywhereAction extends DataManagerAction<String> {
    final String id;
    private final RequestListener requestListener = new ShareAnywhereResultListener(this);
    RequestListener shareListener = new ShareAnywhereShareListener(this);

    public ShareAnywhereAction(String id) {
        super(null);
        this.id = id;
    }

    @Override
    protected final void execute() {
        // The aura's links are looked up first; sharing continues in ShareAnywhereResultListener.
        dataManager.getRepository().queryLinksByAura(id, requestListener);
    }
}
