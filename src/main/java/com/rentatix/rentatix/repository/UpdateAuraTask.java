package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.TargetCallback;

/** Tells an aura listener that an aura changed (it is announced again as added). */
final class UpdateAuraTask implements TargetCallback<AuraChangeListener> {
    final AuraDao dao;
    final Aura aura;

    UpdateAuraTask(AuraDao dao, Aura aura) {
        this.dao = dao;
        this.aura = aura;
    }

    @Override
    public final void execute(AuraChangeListener listener) {
        listener.onAuraAdded(aura);
    }
}
