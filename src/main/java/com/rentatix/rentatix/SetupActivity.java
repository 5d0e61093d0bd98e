package com.rentatix.rentatix;

import android.content.Intent;
import com.rentatix.rentatix.trackingar.TrackingActivity;

/** The SDK's splash: sets the SDK up, then opens the tracking view. */
public class SetupActivity extends RentatixInitialisationActivity {
    @Override
    protected Intent getLaunchIntent() {
        return new Intent(this, TrackingActivity.class);
    }
}
