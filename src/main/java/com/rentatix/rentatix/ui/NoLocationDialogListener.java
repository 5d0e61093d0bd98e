package com.rentatix.rentatix.ui;

/** The no-location dialog was closed: without a location the aura is an anywhere one. */
final class NoLocationDialogListener implements Runnable
{
    final TakePictureView2 view;
    NoLocationDialogListener(final TakePictureView2 takePictureView2)
    {
        this.view = takePictureView2;
    }
    @Override
    public final void run()
    {
        AuraTypeSliderListener.selectType(view, true);
    }
}
