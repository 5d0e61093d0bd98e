package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.application.SyncManager;

/** The state of the add-aura flow of this launch (the aura being made). */
public final class AddAuraState {
    /** Seconds until an aura still showing its placeholder is looked up again. */
    private static final int PLACEHOLDER_RECHECK_SECONDS = 30;

    /** The launch ends: the aura being made is dropped. */
    public final void clear() {
        SelectionState.reset();
    }

    /** An aura made here is still the server's placeholder: the sync looks for its real data again soon. */
    public final void resume() {
        SyncManager.scheduleSync(PLACEHOLDER_RECHECK_SECONDS);
    }
}
