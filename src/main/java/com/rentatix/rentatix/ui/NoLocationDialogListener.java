package com.rentatix.rentatix.ui;

/** The no-location dialog was closed: without a location the aura is an anywhere one. */
final class NoLocationDialogListener implements Runnable
{
    final TakePictureView view;
    NoLocationDialogListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void run()
    {
        AuraTypeSliderListener.selectType(view, true);
    }
}
