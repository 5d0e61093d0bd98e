/*
 * Fetches an image augmentation's bytes when AugmentationDataHandler finds no stored copy, passing
 * the sync path and cache flag to ImageLoadTask. On success the bytes go to
 * AugmentationDataHandler.saveImageData, which decodes them and inserts the bitmap. On failure, a
 * non-silent augmentation gets an AugmentationErrorEvent sent to the renderer's augmentation event
 * callback; a silent one fails without notice.
 */
package com.rentatix.rentatix.application;

import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.ImageLoadTask;
import com.rentatix.rentatix.augmentationevents.AugmentationDataRequired;
import com.rentatix.rentatix.augmentationevents.AugmentationErrorEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.actions.ActionError;

final class ByteDataRequest extends ImageLoadTask {

    ByteDataRequest(AugmentationDataHandler handler0, String syncId, boolean useCache, AugmentationDataRequired event0, AugmentationEvent augEvent, boolean isSilent0, String augmentationId0) {
        super(syncId, useCache);
        this.handler = handler0;
        this.required = event0;
        this.event = augEvent;
        this.silent = isSilent0;
        this.augmentationId = augmentationId0;
    }

    @Override
    public final void onFailed(DataManagerAction<byte[]> action, ActionError error) {
        String message = "Failed to retrieve data for augmentation: " + this.event.getDescription();

        // Notify the rendering engine only if the augmentation is not silent 
        ArTracker renderer = DataManager.get().getRenderer();
        // The error event is skipped both for silent augmentations and when there is no renderer.
        if (!this.silent && (null != renderer)) {			
      AugmentationErrorEvent errorEvent = new AugmentationErrorEvent(this.augmentationId);					
      AugmentationEventHandler eventHandler = renderer.getAugmentationEventCallback(); 
      // The renderer may have no event callback registered, in which case the error is dropped.
      if (null != eventHandler) {
        eventHandler.onAugmentationEvent(errorEvent);
      }
        }
    }

    @Override
    public final void onFinished(DataManagerAction<byte[]> action, byte[] result) {
        byte[] imageData = result;
        // The original required event supplies the augmentation id and the silent flag used for
        // the insert.
        AugmentationDataHandler.saveImageData(this.required, imageData);
    }

    final AugmentationDataHandler handler;
    final AugmentationDataRequired required;
    final AugmentationEvent event;
    final boolean silent;
    final String augmentationId;
}
