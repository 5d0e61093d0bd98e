package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;

/** Deletes an aura of the signed-in user on the server, telling the given callback. */
public final class DeleteAuraAction extends AuraCallback {
    public DeleteAuraAction(Aura aura, ActionCallback<String> callback) {
        super(aura, callback);
    }
}
