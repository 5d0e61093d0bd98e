package com.rentatix.rentatix.ui;

/** Closes the capture view (close icon or back key) and tells the host that it was cancelled. */
final class CloseAction implements Runnable
{
    final TakePictureView view;
    CloseAction(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void run()
    {
        view.hide();
        if (view.onCancel != null)
        {
            view.onCancel.run();
        }
    }
}
