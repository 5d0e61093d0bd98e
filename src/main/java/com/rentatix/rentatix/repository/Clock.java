package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.UsageEvent;
import java.util.List;

/** Stores a batch of usage events. */
final class Clock implements Runnable {
    final DbManager owner;
    final List<UsageEvent> events;

    Clock(DbManager owner, List<UsageEvent> events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public final void run() {
        for (UsageEvent event : events) {
            owner.usages.saveUsage(event);
        }
    }
}
