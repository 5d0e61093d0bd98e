/*
 * Runs the query against its DbManager and passes its return value, null included, to
 * deliverResult along with the listener.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

/** Runs a query on the database thread and reports its result. */
final class DatabaseQueryTask implements Runnable {
    final DbManager owner;
    final DatabaseQuery query;
    final RequestListener callback;

    DatabaseQueryTask(DbManager owner, DatabaseQuery query, RequestListener callback) {
        this.owner = owner;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            DbManager.deliverResult(callback, query.run(owner));
        } catch (Exception e) {
            // The exception itself is dropped; a throw from deliverResult also lands here.
            DbManager.deliverError(callback);
        }
    }
}
