package com.rentatix.rentatix.interfaces;

/** One call to make on each target of a listener list. */
public interface TargetCallback<Target> {
    void execute(Target target);
}
