/*
 * Completion handler for a URL image download that fills a URLLoadingImageView. On success it
 * decodes the bytes, shows the bitmap (scaled if requested), hides the progress bar and reports
 * the bitmap to the listener. On failure it shows the error only if the view still points at the
 * URL stored as the action's tag, so a download for an earlier URL leaves the view alone.
 */
package com.rentatix.rentatix.ui;

import android.graphics.BitmapFactory;
import android.view.View;

import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;

final class URLImageLoadCallback implements ActionCallback<byte[]>
{
    final URLLoadingImageView view;
    final boolean scaleToFit;
    final ImageLoadListener callback;
    URLImageLoadCallback(final URLLoadingImageView view, final boolean scaleToFit, final ImageLoadListener callback)
    {
        this.view = view;
        this.scaleToFit = scaleToFit;
        this.callback = callback;
    }
    @Override
    public final void onFailed(DataManagerAction<byte[]> action, final ActionError error)
    {
        view.setMouseDown();
        if (view.url != null && view.url.equals(action.getTag()))
        {
            view.showError();
            view.progressBar.setVisibility(View.INVISIBLE);
            if (callback != null)
            {
                error.getMessage();
            }
        }
    }
    @Override
    public final void onFinished(DataManagerAction<byte[]> action, final byte[] result)
    {
        final byte[] bytes = result;
        view.setMouseDown();
        try
        {
            // decodeByteArray returns null for data it cannot decode, which leads to the error
            // branch below.
            view.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            view.imageView.setImageBitmap((scaleToFit) ? BitmapScaler.scale(view.bitmap) : view.bitmap);
        }
        catch (OutOfMemoryError e)
        {
            view.imageView.setImageDrawable(null);
        }
        view.progressBar.setVisibility(View.INVISIBLE);
        if (view.bitmap != null)
        {
            if (callback != null)
            {
                callback.onImageLoaded(view.bitmap);
            }
        }
        else
        {
            view.showError();
        }
    }
}
