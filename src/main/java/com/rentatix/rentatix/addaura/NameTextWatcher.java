package com.rentatix.rentatix.addaura;

import android.text.Editable;
import android.text.TextWatcher;

/** Puts each edit of the title into the selection, which enables Done or not. */
final class NameTextWatcher implements TextWatcher {
    final AddNameAndChannelView view;

    NameTextWatcher(AddNameAndChannelView viewIn) {
        view = viewIn;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        view.applyName();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
