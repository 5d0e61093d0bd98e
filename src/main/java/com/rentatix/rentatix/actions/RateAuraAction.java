/*
 * Sends a rating for one aura through the shared channel request base, which handles the request
 * and its errors.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.a.ParamRequest;

/** Gives an aura a rating of 1 to 5 on the server. */
public final class RateAuraAction extends ChannelRequestTask<String> {
    private final int rating;

    public RateAuraAction(String auraId, int rating, ActionCallback<String> callback) {
        // The aura id goes under the parameter name "id", and failures map to the network error
        // string.
        super("/phone/rateAura", "id", auraId, R.string.rentatix_networkError, callback);
        this.rating = rating;
    }

    @Override
    protected void addParams(ParamRequest request) {
        // The rating is sent as text and is not range-checked here.
        request.addStringParam("rating", String.valueOf(rating));
    }

    @Override
    public final void onResponse(Object response) {
        sendResult((String) response);
    }
}
