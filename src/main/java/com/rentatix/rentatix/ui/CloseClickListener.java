package com.rentatix.rentatix.ui;

import android.view.View;

/** The header's close icon: the capture is cancelled. */
final class CloseClickListener implements View.OnClickListener
{
    final TakePictureView2 view;
    CloseClickListener(final TakePictureView2 takePictureView2)
    {
        this.view = takePictureView2;
    }
    @Override
    public final void onClick(final View icon)
    {
        view.closeAction.run();
    }
}
