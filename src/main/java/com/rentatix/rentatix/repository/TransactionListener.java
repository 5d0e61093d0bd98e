/*
 * Begin and commit are ignored; only a rollback writes an error entry carrying the transaction's
 * name. A failed named transaction can therefore be found in the log.
 */
package com.rentatix.rentatix.repository;

import android.database.sqlite.SQLiteTransactionListener;
import com.rentatix.rentatix.application.Logger;

/** Logs how a named database transaction ended. */
final class TransactionListener implements SQLiteTransactionListener {
    private static final Logger LOG = new Logger("transaction");
    private final String name;

    TransactionListener(String name) {
        this.name = name;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onCommit() {
    }

    @Override
    public void onRollback() {
        LOG.error("Transaction rolled back: %1$s", name);
    }
}
