package com.rentatix.rentatix.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.ScreenshotData;

/**
 * The camera's next preview frame is the trigger picture: cut to the crop the user set (the tracker's
 * cropping rectangle, in frame pixels), it becomes the new aura's picture; the capture view then checks the
 * chosen type and, if it may go on, confirms.
 */
final class TakePictureCallback implements Camera.PreviewCallback
{
    final TakePictureClickListener listener;
    TakePictureCallback(final TakePictureClickListener takePictureClickListener)
    {
        this.listener = takePictureClickListener;
    }

    @Override
    public final void onPreviewFrame(final byte[] frame, final Camera camera)
    {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final Bitmap picture = crop(toBitmap(frame, size.width, size.height),
                DataManager.get().getRenderer().getCroppingRectangle());
        SelectionState.getInstance().setAugmentation(new ScreenshotData(picture));
        final TakePictureView view = listener.view;
        view.cameraButton.setClickable(true);
        if (view.takePicture() && view.onConfirm != null)
        {
            view.onConfirm.run();
        }
    }

    // the frame's part inside the crop (the whole frame without one)
    private static Bitmap crop(final Bitmap frame, final RectF cropRect)
    {
        final Rect area = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        if (cropRect != null)
        {
            final Rect wanted = new Rect();
            cropRect.round(wanted);
            // a crop outside the frame leaves the whole frame
            area.intersect(wanted);
        }
        return Bitmap.createBitmap(frame, area.left, area.top, area.width(), area.height());
    }

    // a preview frame in the camera's default NV21 format as an opaque bitmap
    private static Bitmap toBitmap(final byte[] nv21, final int width, final int height)
    {
        final int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                final int luma = Math.max((nv21[y * width + x] & 0xFF) - 16, 0);
                final int chroma = width * height + (y / 2) * width + (x & ~1);
                final int v = (nv21[chroma] & 0xFF) - 128;
                final int u = (nv21[chroma + 1] & 0xFF) - 128;
                final int r = clamp((1192 * luma + 1634 * v) >> 10);
                final int g = clamp((1192 * luma - 833 * v - 400 * u) >> 10);
                final int b = clamp((1192 * luma + 2066 * u) >> 10);
                pixels[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(final int value)
    {
        return Math.min(Math.max(value, 0), 255);
    }
}
