package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.UsageEvent;
import java.util.List;

/** Takes a batch of usage events that the server has received out of the store. */
final class Clock implements Runnable {
    final DbManager owner;
    final List<UsageEvent> events;

    Clock(DbManager owner, List<UsageEvent> events) {
        this.owner = owner;
        this.events = events;
    }

    @Override
    public final void run() {
        owner.usages.deleteUsages(events);
    }
}
