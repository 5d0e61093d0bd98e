package com.rentatix.rentatix.game;

/** Shows the scores of a game played in the AR view. */
public interface GameNotifier {
    void updatePlayerScore(int userImageId, int score);
}
