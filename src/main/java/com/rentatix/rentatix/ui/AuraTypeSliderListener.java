package com.rentatix.rentatix.ui;

import android.widget.SeekBar;

import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;

/**
 * The anywhere/happening slider: let go, it snaps to the nearer end (3 anywhere, 47 happening); a happening
 * needs a known location, else the no-location dialog shows and the slider goes back to anywhere.
 */
final class AuraTypeSliderListener implements SeekBar.OnSeekBarChangeListener
{
    final TakePictureView view;
    AuraTypeSliderListener(final TakePictureView takePictureView)
    {
        this.view = takePictureView;
    }

    // sets the slider and the info text to the type, and remembers it
    static void selectType(final TakePictureView view, boolean anywhere)
    {
        if (!anywhere && !DataManager.get().getDataStore().hasLocation())
        {
            TakePictureView.showNoLocationDialog(view);
            anywhere = true;
        }
        view.typeSlider.setProgress(anywhere ? 3 : 47);
        view.infoText.setText(anywhere ? R.string.rentatix_AnywhereCreationInfo : R.string.rentatix_HappeningCreationInfo);
        TakePictureView.saveAuraType(view);
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar)
    {
        selectType(view, seekBar.getProgress() < 25);
    }
}
