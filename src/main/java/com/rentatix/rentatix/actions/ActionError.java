package com.rentatix.rentatix.actions;

import android.content.Context;

/**
 * The failure of an action: a string resource id that is also the id of the dialog showing it.
 */
public final class ActionError {
    private final int msgId;
    private final String message;

    public ActionError(Context context, int msgId) {
        this.msgId = msgId;
        this.message = context != null ? context.getString(msgId) : null;
    }

    public final int getMsgId() {
        return msgId;
    }

    public final int getCode() {
        return msgId;
    }

    public final int getDialogId() {
        return msgId;
    }

    public final int getErrorCode() {
        return msgId;
    }

    public final String getMessage() {
        return message;
    }
}
