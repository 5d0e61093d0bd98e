/*
 * Opens the login screen for a result with request code 7, then refreshes the map right away
 * without waiting for that result.
 */
package com.rentatix.rentatix.happeningmap;

import android.content.Intent;

import com.rentatix.rentatix.LoginActivity;

final class LoginRunnable implements Runnable {
    final HappeningMap map;

    LoginRunnable(final HappeningMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        this.map.startActivityForResult(new Intent(this.map, LoginActivity.class), 7);
        HappeningMap.refresh(this.map);
    }
}
