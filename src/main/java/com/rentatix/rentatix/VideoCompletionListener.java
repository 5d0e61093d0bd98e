package com.rentatix.rentatix;

import android.media.MediaPlayer;

/** The splash video has played: gives the splash its timing permit. */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final RentatixInitialisationActivity activity;

    VideoCompletionListener(RentatixInitialisationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        activity.splashSemaphore.release();
    }
}
