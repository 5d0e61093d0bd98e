/*
 * Click handler for the capture button: disables the button, then either clears the previous scan
 * result and requests a camera picture when a tracker exists, or runs the pending onConfirm action
 * once and clears it.
 */
package com.rentatix.rentatix.ui;

import android.view.View;

import com.rentatix.rentatix.trackingar.CameraPreviewSizes;

final class TakePictureClickListener implements View.OnClickListener
{
    final TakePictureView view;
    TakePictureClickListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void onClick(final View button)
    {
        view.cameraButton.setClickable(false);
        if (view.tracker != null)
        {
            view.clearScanResult();
            CameraPreviewSizes.takePicture(new TakePictureCallback(this));
        }
        else
        {
            if (view.onConfirm != null)
            {
                view.onConfirm.run();
            }
            view.onConfirm = null;
        }
    }
}
