package com.rentatix.rentatix.ui;

import android.view.View;

/** The header's close icon: the capture is cancelled. */
final class CloseClickListener implements View.OnClickListener
{
    final TakePictureView view;
    CloseClickListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void onClick(final View icon)
    {
        view.closeAction.run();
    }
}
