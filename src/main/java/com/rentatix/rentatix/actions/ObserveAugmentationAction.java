/*
 * Records a usage event in the repository and ignores the outcome.
 */
package com.rentatix.rentatix.actions;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationUsageEvent;

public final class ObserveAugmentationAction extends DataManagerAction {
    private final UsageEvent target;

    public ObserveAugmentationAction(UsageEvent augmentation) {
        super(null);
        this.target = augmentation;
    }

    @Override
    protected final void execute() {
        // AugmentationUsageEvent targets and every other usage event are recorded by their own recordEvent.
        if (target instanceof AugmentationUsageEvent) {
            // Java picks the overload by static type at compile time, so the cast is what selects
            // the recordEvent overload for AugmentationUsageEvent.
            dataManager.getRepository().recordEvent((AugmentationUsageEvent) target, new ForwardingCallback(this));
        } else {
            dataManager.getRepository().recordEvent(target, new ForwardingCallback(this));
        }
    }

    /**
     * The constructor passes a null callback, which makes the action its own callback; these empty
     * overrides replace the throwing defaults, so results and failures are dropped.
     */
    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }

    @Override
    public final void onFinished(DataManagerAction action, Object result) {
    }
}
