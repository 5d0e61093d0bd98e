package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent2;

public final class ObserveAugmentationAction extends DataManagerAction {
    private final UsageEvent target;

    public ObserveAugmentationAction(UsageEvent augmentation) {
        super(null);
        this.target = augmentation;
    }

    @Override
    protected final void execute() {
        // AugmentationEvent2 targets and every other usage event are recorded by their own recordEvent.
        if (target instanceof AugmentationEvent2) {
            dataManager.getRepository().recordEvent((AugmentationEvent2) target, new ForwardingCallback(this));
        } else {
            dataManager.getRepository().recordEvent(target, new ForwardingCallback(this));
        }
    }

    /**
     * These empty overrides are required. A null callback makes this action its own callback, and
     * the base versions throw UnsupportedOperationException. The outcome is discarded.
     */
    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
    }
}
