package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;

/**
 * Deletes an aura of the signed-in user on the server. Subclasses take the outcome (onFailed /
 * onFinished), or a callback is given.
 */
public class AuraCallback extends ChannelRequestTask<String> {

    public AuraCallback(Aura aura) {
        this(aura, null);
    }

    protected AuraCallback(Aura aura, ActionCallback<String> callback) {
        super("/phone/deleteAura", "id", aura.getAuraId(), R.string.rentatix_delete_error, callback);
    }

    @Override
    public final void onResponse(Object response) {
        sendResult((String) response);
    }
}
