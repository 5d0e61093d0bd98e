/*
 * Walks the list's current child rows and starts each type icon whose drawable is an
 * AnimationDrawable, then resets the activity's animationStarted flag.
 */
package com.rentatix.rentatix.addaura;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rentatix.rentatix.R;

/** Starts the type icons' animations of the rows on screen (posted once the first animation row shows). */
final class AugmentationListRefresh implements Runnable {
    final SelectAugmentationActivity activity;

    AugmentationListRefresh(SelectAugmentationActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void run() {
        ListView list = activity.getListView();
        // Only rows on screen exist as children, so rows bound later by scrolling are not started
        // here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View type = list.getChildAt(i).findViewById(R.id.rentatix_augmentationType);
            // The instanceof checks skip rows without a type view, such as the header, and icons
            // that are not animations.
            if (type instanceof ImageView && ((ImageView) type).getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ((ImageView) type).getDrawable()).start();
            }
        }
        activity.animationStarted = false;
    }
}
