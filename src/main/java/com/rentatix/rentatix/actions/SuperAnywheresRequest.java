/*
 * Asks the server at /phone/superAnywheres for the super-channel auras through AuraListRequest,
 * which hands the list to the callback.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;

import java.util.List;

/** The super-channel auras, for display. */
public final class SuperAnywheresRequest extends AuraListRequest {
    public SuperAnywheresRequest(ActionCallback<List<Aura>> callback) {
        super("/phone/superAnywheres", true, callback);
    }
}
