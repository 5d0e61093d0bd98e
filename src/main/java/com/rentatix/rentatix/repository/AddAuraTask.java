package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells an aura listener of a store change (AuraDao posts it when an aura is deleted). */
final class AddAuraTask implements TargetCallback<AuraChangeListener> {
    final AuraDao dao;
    final Aura aura;

    AddAuraTask(AuraDao dao, Aura aura) {
        this.dao = dao;
        this.aura = aura;
    }

    @Override
    public final void execute(AuraChangeListener listener) {
        listener.onAuraRemoved(aura);
    }
}
