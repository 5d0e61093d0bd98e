package com.rentatix.rentatix.ui;

/** Closes the capture view (close icon or back key) and tells the host that it was cancelled. */
final class CloseAction implements Runnable
{
    final TakePictureView2 view;
    CloseAction(final TakePictureView2 takePictureView2)
    {
        this.view = takePictureView2;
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
