package com.rentatix.rentatix.repository;

import android.os.Handler;
import android.os.Looper;

/** The database's own thread: its looper runs the tasks that DbManager posts. */
final class DatabaseThread extends Thread {
    final DbManager owner;

    DatabaseThread(DbManager owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void run() {
        Looper.prepare();
        owner.handler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}
