/*
 * Asks the server for an aura's share link; sendShareRequest starts it for the user's own auras.
 * On success the returned URL goes to launchAura, which closes the wait dialog and opens the
 * chosen share intent. On failure it closes the wait dialog itself and shows a network error.
 */
package com.rentatix.rentatix.anywhereslist;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.ShareAnywhereAction;

final class ShareLinkCallback extends ShareAnywhereAction {
    final MyAnywheresList list;
    final ItemAction request;

    ShareLinkCallback(MyAnywheresList list, String auraId, ItemAction request) {
        super(auraId);
        this.list = list;
        this.request = request;
    }

    @Override
    public final void onFailed(DataManagerAction<String> action, ActionError error) {
        list.dismissDialog(0);
        // The resource id serves as the dialog id, and the base onCreateDialog turns it into an
        // ErrorDialog.
        list.showDialog(R.string.rentatix_networkError);
    }

    @Override
    public final void onFinished(DataManagerAction<String> action, String result) {
        String data = result;
        list.launchAura(data, request);
    }
}
