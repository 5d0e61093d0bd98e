package com.rentatix.rentatix.ui;

import android.view.View;

/** The anywhere icon beside the type slider: the aura will show anywhere. */
final class AnywheresClickListener implements View.OnClickListener
{
    final TakePictureView view;
    AnywheresClickListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void onClick(final View icon)
    {
        AuraTypeSliderListener.selectType(view, true);
    }
}
