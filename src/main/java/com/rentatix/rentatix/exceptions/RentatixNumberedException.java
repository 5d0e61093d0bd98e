/*
 * An exception whose message is the localized string for a resource id, keeping that id so callers
 * can read it back through getMsgId.
 */
package com.rentatix.rentatix.exceptions;

import android.content.Context;

import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;

public class RentatixNumberedException extends Exception {
    private static final Logger LOG = new Logger("NumbExcep");
    private static final long serialVersionUID = -6774414211201625722L;
    private final int msgId;

    /**
     * Creates the exception with a message loaded through the data manager.
     */
    public RentatixNumberedException(int msgID) {
        // Resolves the message through the context that DataManager.get() returns.
        this(DataManager.get(), msgID);
    }
    
    public RentatixNumberedException(Context context, int msgID) {
        super(context.getString(msgID));
        this.msgId = msgID;
        context.getString(msgID);
    }
   
    public final int getMsgId(){
        return this.msgId;
    }
}
