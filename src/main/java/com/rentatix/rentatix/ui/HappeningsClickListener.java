package com.rentatix.rentatix.ui;

import android.view.View;

/** The happening icon beside the type slider: the aura will be a happening at this place (needs a location). */
final class HappeningsClickListener implements View.OnClickListener
{
    final TakePictureView view;
    HappeningsClickListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }
    @Override
    public final void onClick(final View icon)
    {
        AuraTypeSliderListener.selectType(view, false);
    }
}
