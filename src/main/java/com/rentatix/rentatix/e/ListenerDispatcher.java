package com.rentatix.rentatix.e;

import android.os.Handler;

import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.TargetCallback;

import java.util.ArrayList;

/**
 * Holds a list of targets and posts callbacks for each of them on a handler.
 * 
 * @param <Target> A type which can be plugged into a target callback 
 */
public final class ListenerDispatcher<Target> {
    
    private static final Logger LOG = new Logger("notify");
    
    private final ArrayList<Target> targets;

    private final Object lock;
    
    private final Handler handler;

    public ListenerDispatcher(Handler handler){
        this.targets = new ArrayList<Target>();
        this.lock = new Object();
        this.handler = handler;
    }

    public int size() {
        return this.targets.size();
    }
    
    /** Post the callback for every registered target. */
    public void dispatchToAll(final TargetCallback<Target> code) {
        // The lock is held only while posting. Callbacks run later on the handler's thread, so a
        // target removed after this call can still receive the posts already queued.
        synchronized (lock) {

            for ( Target t : targets ) {
                handler.post(new DispatchRunnable(this, code, t));
            }

        }

    }

    /** Add to list, ignoring null */
    public void add(Target target){
        synchronized (lock) {
            if (target != null) {
                // Duplicates are kept: a target added twice gets two posts per dispatch.
                targets.add(target);
            }
        }
    }

    /** remove from list */
    public boolean remove(Target target) {
        synchronized (lock) {
            // Null returns false without touching the list. Only the first matching entry is
            // removed.
            return target != null && targets.remove(target);
        }
    }

  
    
}
