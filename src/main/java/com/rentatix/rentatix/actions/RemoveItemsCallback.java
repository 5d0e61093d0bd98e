package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.repository.DbManager;

import java.util.Set;

/**
 * The sync's step that sends the store's pending subscription changes (RemoveItemsAction); the
 * result is how many channels changed, 0 at once when nothing is pending.
 */
public final class RemoveItemsCallback extends DataManagerAction<Integer> {

    public RemoveItemsCallback() {
        super(null);
    }

    @Override
    protected final void execute() {
        DbManager repository = dataManager.getRepository();
        Set<String> subscribed = repository.getChannelIds();
        Set<String> unsubscribed = repository.getAuraIds();
        if (subscribed.isEmpty() && unsubscribed.isEmpty()) {
            sendResult(0);
            return;
        }
        dataManager.runAction(new RemoveItemsAction(this, subscribed, unsubscribed, repository, subscribed, unsubscribed));
    }

    /** The sync runs it without a callback of its own: these stop the base class from throwing. */
    @Override
    public final void onFailed(DataManagerAction<Integer> action, ActionError error) {
    }

    @Override
    public final void onFinished(DataManagerAction<Integer> action, Integer result) {
    }
}
