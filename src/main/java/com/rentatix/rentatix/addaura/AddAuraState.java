package com.rentatix.rentatix.addaura;

/** The state of the add-aura flow of this launch (the aura being made). */
public final class AddAuraState {
    /** The launch ends: the aura being made is dropped. */
    public final void clear() {
        SelectionState.reset();
    }
}
