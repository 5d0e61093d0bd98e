/*
 * Receives the image bytes loaded for an AddUrlAugmentationAction, decodes them into
 * ScreenshotData and resumes the upload through submitRequest. Load failures go to the owner's
 * failure path, so the owner's callback sees them.
 */
package com.rentatix.rentatix.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.data.ScreenshotData;

final class ImageDownloadCallback implements ActionCallback<byte[]> {
    final AddUrlAugmentationAction owner;

    ImageDownloadCallback(AddUrlAugmentationAction owner) {
        this.owner = owner;
    }

    @Override public void onFailed(DataManagerAction<byte[]> dataManagerAction, ActionError error) {
        owner.postFailure(error);
    }

    @Override public void onFinished(DataManagerAction<byte[]> dataManagerAction, byte[] result) {
        byte[] image = result;

        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            owner.imageData = new ScreenshotData(bitmap);

            owner.submitRequest();
        } catch (OutOfMemoryError error) {
            owner.sendError(R.string.rentatix_out_of_memory_error);
        }
    }
}
