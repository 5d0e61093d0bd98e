package com.rentatix.rentatix.exceptions;

/** The SDK cannot be launched with what the host app gave. */
public class RentatixLaunchException extends Exception {
    private static final long serialVersionUID = 1L;

    public RentatixLaunchException(String message) {
        super(message);
    }

    public RentatixLaunchException(String message, Throwable cause) {
        super(message, cause);
    }
}
