package com.rentatix.rentatix.ui;

import android.app.Activity;
import android.view.Window;

/** Gives the SDK's screens their look: no window title (each screen has its own title bar). */
public final class ActivityThemer {
    private ActivityThemer() {
    }

    public static void apply(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
