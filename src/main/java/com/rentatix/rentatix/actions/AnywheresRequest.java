package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.Aura;

import java.util.List;

/** The signed-in user's own auras; for display (a list screen) or not (checking names). */
public final class AnywheresRequest extends AuraListRequest {
    public AnywheresRequest(boolean forDisplay, ActionCallback<List<Aura>> callback) {
        super("/phone/anywheres", forDisplay, callback);
    }
}
