package com.rentatix.rentatix.game;

import java.util.List;

/** A game the user plays alone: scores come only from the tracker's messages. */
public final class SinglePlayerGame extends PlayerScoreTracker {
    public SinglePlayerGame(List<GameNotifier> listeners) {
        super(listeners);
    }

    @Override
    public void refresh() {
    }
}
