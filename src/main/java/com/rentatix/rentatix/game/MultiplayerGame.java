package com.rentatix.rentatix.game;

import java.util.List;

/** A game with other players: scores come only from the tracker's messages. */
public final class MultiplayerGame extends PlayerScoreTracker {
    public MultiplayerGame(List<GameNotifier> listeners) {
        super(listeners);
    }

    @Override
    public void refresh() {
    }
}
