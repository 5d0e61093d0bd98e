package com.rentatix.rentatix.trackingar;


import android.view.MotionEvent;
import android.view.View;

/** A touch on the camera preview refreshes the autofocus hint; the preview itself then focuses. */
final class PreviewTouchListener implements View.OnTouchListener {
    final RentatixMainView mainView;
    final CameraPreview preview;

    PreviewTouchListener(RentatixMainView mainView, CameraPreview preview) {
        this.mainView = mainView;
        this.preview = preview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        mainView.updateAutoFocusHint();
        return false;
    }
}
