package com.rentatix.rentatix.addaura;

import android.view.KeyEvent;
import android.view.View;

/** A title typed by hand is kept when another channel is chosen. */
final class TitleKeyListener implements View.OnKeyListener {
    final AddNameAndChannelView view;

    TitleKeyListener(AddNameAndChannelView viewIn) {
        view = viewIn;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        AddNameAndChannelView.markChannelChosen(view);
        return false;
    }
}
