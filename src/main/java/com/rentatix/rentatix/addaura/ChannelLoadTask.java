/*
 * Runs on the DataManager executor after a photo is picked: it builds ScreenshotData from the
 * picker's result intent and passes it to uploadImage.
 */
package com.rentatix.rentatix.addaura;

import android.content.Intent;

import com.rentatix.rentatix.data.ScreenshotData;

final class ChannelLoadTask implements Runnable {

    final SelectAugmentationActivity activity;
    final Intent intent;

    ChannelLoadTask(SelectAugmentationActivity activityIn, Intent intentIn) {
        activity = activityIn;
        intent = intentIn;
    }

    @Override
    public final void run() {
        ScreenshotData data = new ScreenshotData(activity, intent);
        activity.uploadImage(data);
    }

}
