package com.rentatix.rentatix.interfaces;

import com.rentatix.rentatix.Aura;

/** Told when an aura is added to or removed from the local store. */
public interface AuraChangeListener {
    void onAuraAdded(Aura aura);

    void onAuraRemoved(Aura aura);
}
