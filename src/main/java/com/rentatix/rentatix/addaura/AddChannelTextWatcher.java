/*
 * Forwards every finished edit of the watched text to AddChannelActivity.updateSaveButton so the
 * button state follows the text; the before and during hooks do nothing.
 */
package com.rentatix.rentatix.addaura;

import android.text.Editable;
import android.text.TextWatcher;

final class AddChannelTextWatcher implements TextWatcher {
    final AddChannelActivity activity;

    AddChannelTextWatcher(AddChannelActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        activity.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
