package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.a.RequestListener;
import com.rentatix.rentatix.repository.DbManager;

import java.util.List;

public final class SyncRepositoryAction extends DataManagerAction {
    private final RequestListener augmentationListener = new AugmentationSyncListener(this);
    final RequestListener modelListener = new ModelSyncListener(this);
    final RequestListener channelListener = new ChannelSyncListener(this);
    final RequestListener worldListener = new WorldSyncListener(this);

    List<UsageEvent> targets;
    DbManager repository;

    public SyncRepositoryAction() {
        super(null);
    }

    @Override
    protected final void execute() {
        repository = dataManager.getRepository();
        // The sync starts with the augmentation listener. The other listeners are package-visible,
        // so other classes in this package can reach them.
        repository.queryErrors(augmentationListener);
    }

    /**
     * These empty overrides stop the base class from throwing, because a null callback makes the
     * action its own callback.
     */
    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
    }
}
