/*
 * Maps the checked option to a type query on the library adapter and switches the list between the
 * library adapter and the video adapter. It then restarts the search, so the first page loads
 * under the new filter.
 */
package com.rentatix.rentatix.addaura;

import android.widget.RadioGroup;

import com.rentatix.rentatix.R;

/**
 * The type options: a library type (all, images, animations, 3D) filters the library search; the video
 * option switches to the video search.
 */
final class AugmentationTypeListener implements RadioGroup.OnCheckedChangeListener {
    final SelectAugmentationActivity activity;

    AugmentationTypeListener(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Set before the adapter swap below, which reads it.
        activity.inBlinkx = checkedId == R.id.rentatix_blinkxOption;
        if (checkedId == R.id.rentatix_imageOption) {
            activity.augmentationAdapter.setQuery("Image");
        } else if (checkedId == R.id.rentatix_animOption) {
            activity.augmentationAdapter.setQuery("Animation");
        } else if (checkedId == R.id.rentatix_threeDOption) {
            activity.augmentationAdapter.setQuery("ModelAGF");
        } else {
            // Any other option, including the video one, clears the library filter, so going back
            // to the library shows every type.
            activity.augmentationAdapter.setQuery("");
        }
        activity.setListAdapter(activity.inBlinkx ? activity.blinkxAdapter : activity.augmentationAdapter);
        activity.resetSearch();
    }
}
