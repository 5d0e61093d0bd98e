/*
 * Fetches a non-image augmentation's data when AugmentationDataHandler finds no stored copy,
 * passing the sync path, base filename and cache flag to StringLoadTask. The result string is a
 * file path, which saveAugmentationFile gives to the renderer to copy in. On failure, a non-silent
 * augmentation gets an AugmentationErrorEvent sent to the renderer's event callback, the same as
 * in ByteDataRequest.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.StringLoadTask;
import com.rentatix.rentatix.augmentationevents.AugmentationDataRequired;
import com.rentatix.rentatix.augmentationevents.AugmentationErrorEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.actions.ActionError;

final class StringDataRequest extends StringLoadTask {

    StringDataRequest(AugmentationDataHandler handler0, String augmentationSyncId, String baseFilename0, boolean useCache, AugmentationDataRequired event0, AugmentationEvent augEvent, boolean isSilent0, String augmentationId0) {
        // The base filename is the augmentation id supplied by AugmentationDataHandler.
        super(augmentationSyncId, baseFilename0, useCache);
        this.handler = handler0;
        this.required = event0;
        this.event = augEvent;
        this.silent = isSilent0;
        this.augmentationId = augmentationId0;
    }

    @Override
    public final void onFailed(DataManagerAction<String> action, ActionError error) {
        String message = "Failed to retrieve data for augmentation: "+ this.event.getDescription();
        
        // Notify the rendering engine only if the augmentation is not silent 
        ArTracker renderer = DataManager.get().getRenderer();
        // Silent augmentations, or a missing renderer, fail without any event.
        if (!this.silent && (null != renderer)) {			
            AugmentationErrorEvent errorEvent = new AugmentationErrorEvent(this.augmentationId);
            AugmentationEventHandler eventHandler = renderer.getAugmentationEventCallback(); 
            // With no event callback registered on the renderer, the error is dropped.
            if (null != eventHandler) {
                eventHandler.onAugmentationEvent(errorEvent);
            }
        }
    }

    @Override
    public final void onFinished(DataManagerAction<String> action, String result) {
        // The loaded result is used as a path, not as content.
        String dataFilepath = result;
        AugmentationDataHandler.saveAugmentationFile(this.required, dataFilepath);
    }

    final boolean silent;
    final String augmentationId;
    final AugmentationDataHandler handler;
    final AugmentationDataRequired required;
    final AugmentationEvent event;
}
