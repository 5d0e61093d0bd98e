/*
 * Responds to AugmentationDataRequired events by obtaining the augmentation's data and handing it
 * to the renderer. It first works out a sync path, building a default one from the type and id
 * when the event carries none. It then looks for a stored copy. Stored image bytes are decoded and
 * inserted, and stored files are copied in; otherwise a ByteDataRequest or StringDataRequest is
 * run. Those requests call back into the two static save methods.
 */
package com.rentatix.rentatix.application;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentatix.rentatix.augmentationevents.AugmentationDataRequired;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.interfaces.ArTracker;

import java.io.File;

public final class AugmentationDataHandler implements AugmentationEventHandler {

    private static final Logger logger = new Logger("augData");

    /**
     * The data argument is a file path, either from the store or from a StringDataRequest; the
     * renderer copies it in under the event's augmentation id.
     */
    static void saveAugmentationFile(AugmentationDataRequired event, String data) {
        String message = "Retrieved data for augmentation type: " + event.getType() + " id: " + event.getDescription();
        DataManager.get().getRenderer().copyAugmentationDataFromTempFile(data, event.getAugmentationId());
    }

    static void saveImageData(AugmentationDataRequired event, byte[] imageData) {
        String message = "Retrieved image data imagetype for augmentation " + event.getDescription();
        Bitmap augmentationImage = null;

        // An OutOfMemoryError while decoding leaves the bitmap null, so a large image is silently
        // skipped instead of crashing.
        try {
            augmentationImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        } catch (OutOfMemoryError ex) {
        }

        // decodeByteArray also returns null for bytes it cannot decode, and in that case nothing
        // is inserted.
        if (augmentationImage != null) {
            DataManager manager = DataManager.get();
            ArTracker tracker = manager.getRenderer();
            tracker.insertAugmentationData(augmentationImage, event.getAugmentationId(), true, event.isSilent());
        }
    }

    @Override
    public final void onAugmentationEvent(AugmentationEvent augEvent) {
        // Any other event type is ignored.
        if (augEvent instanceof AugmentationDataRequired) {
            AugmentationDataRequired event = (AugmentationDataRequired) augEvent;

            String augmentationId = event.getAugmentationId();
            AugmentationType augmentationType = event.getType();
            String augSyncId = event.getSyncId();
            boolean isSilent = event.isSilent();

            // A null or empty sync id falls back to a path built from the type. For example, a
            // Video with id 42 gives /videos/42-0/video_ep_128k.mp4, and an Image or any other
            // type gives /augmentation/getAugData?augId=42.
            if (augSyncId == null || augSyncId.equals("")) {
                switch (augmentationType) {
                case Animation:
                    augSyncId = "/videos/" + augmentationId + "-0/animation.tar";
                    break;
                case Image:
                    augSyncId = "/augmentation/getAugData?augId=" + augmentationId;
                    break;
                case Video:
                    augSyncId = "/videos/" + augmentationId + "-0/video_ep_128k.mp4";
                    break;
                default:
                    augSyncId = "/augmentation/getAugData?augId=" + augmentationId;
                    break;
                }
            }

            final DataManager dataManager = DataManager.get();

            final File basePath = AugmentationFileStore.getDirectory(dataManager);

            // A non-null path is taken as data already held locally, so no request is made.
            final String filepath = AugmentationFileStore.readAugmentationData(basePath, augmentationId);

            String message = "Requesting data for augmentationData: " + augmentationId + " of type " + augmentationType;

            if (augmentationType == AugmentationType.Image) {
                if (filepath != null) {
                    byte[] imageData = AugmentationFileStore.readImageData(basePath, augmentationId);
                    saveImageData(event, imageData);
                } else {
                    // isSilent is passed both as the request's cache flag and as its silent flag.
                    final ByteDataRequest dataCallback = new ByteDataRequest(this, augSyncId, isSilent, event, augEvent,
                            isSilent, augmentationId);
                    DataManager.get().runAction(dataCallback);
                }
            } else {
                if (filepath != null) {
                    saveAugmentationFile(event, filepath);
                } else {
                    // The augmentation id also serves as the base filename for the downloaded
                    // data.
                    final StringDataRequest dataCallback = new StringDataRequest(this, augSyncId, augmentationId, isSilent, event,
                            augEvent, isSilent, augmentationId);
                    dataManager.runAction(dataCallback);
                }
            }

        }
    }
}
