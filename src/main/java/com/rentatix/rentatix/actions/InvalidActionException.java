package com.rentatix.rentatix.actions;

/**
 * Thrown by an action that cannot run with the state it was attached to.
 */
public class InvalidActionException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidActionException(String message) {
        super(message);
    }
}
