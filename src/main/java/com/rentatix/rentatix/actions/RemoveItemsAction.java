/*
 * Once its ItemSetAction base finishes, clears the repository cache, resets SyncManager state and
 * reports to the parent how many items were in the two stored sets.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.application.SyncManager;
import com.rentatix.rentatix.repository.DbManager;

import java.util.Set;

final class RemoveItemsAction extends ItemSetAction {
    final DbManager repository;
    final Set firstSet;
    final Set secondSet;
    final RemoveItemsCallback parent;

    RemoveItemsAction(RemoveItemsCallback parent, Set firstSet, Set secondSet,
                      DbManager repository, Set set, Set secondSet1) {
        // The first two sets go to the base; the last two are kept here and are only counted.
        super(firstSet, secondSet);
        this.parent = parent;
        this.repository = repository;
        this.firstSet = set;
        this.secondSet = secondSet1;
    }

    @Override
    public void onFailed(DataManagerAction<Void> action, ActionError exception) {
        parent.postFailure(exception);
    }

    @Override
    public void onFinished(DataManagerAction<Void> action, Void result) {
        repository.clearCache();
        SyncManager.resetState();
        // The sum of the kept sets' sizes; for example, sets of 3 and 2 report 5.
        parent.sendResult(firstSet.size() + secondSet.size());
    }
}
