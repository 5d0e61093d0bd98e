package com.rentatix.rentatix.ui;

import android.view.View;

/** The anywhere icon beside the type slider: the aura will show anywhere. */
final class AnywheresClickListener implements View.OnClickListener
{
    final TakePictureView2 view;
    AnywheresClickListener(final TakePictureView2 takePictureView2)
    {
        this.view = takePictureView2;
    }
    @Override
    public final void onClick(final View icon)
    {
        AuraTypeSliderListener.selectType(view, true);
    }
}
