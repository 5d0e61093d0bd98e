/*
 * Wraps HappeningMap.refresh for the given map in a Runnable.
 */
package com.rentatix.rentatix.happeningmap;

final class RefreshRunnable implements Runnable {
    final HappeningMap map;

    RefreshRunnable(final HappeningMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        HappeningMap.refresh(this.map);
    }
}
