/*
 * Holds game notifiers, fans each score update out to all of them, and leaves refresh to
 * subclasses. The constructor calls refresh, which runs before the subclass's own field
 * initializers.
 */
package com.rentatix.rentatix.game;

import java.util.List;

public abstract class PlayerScoreTracker {

	public static int STATE_PENDING = 0;
	public static int STATE_ACTIVE = 1;

	List<GameNotifier> listeners;

	public PlayerScoreTracker(List<GameNotifier> listeners) {
		this.listeners = listeners;
		refresh();
	}


	public abstract void refresh();

	public final void updatePlayerScores(int userImageId, int score) {
		for (GameNotifier l : listeners) {
			l.updatePlayerScore(userImageId, score);
		}
	}
	
	public void refreshIfNeeded(boolean needed) {
		if (needed) {
			refresh();
		}
	}
}
