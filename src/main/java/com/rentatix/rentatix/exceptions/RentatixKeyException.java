package com.rentatix.rentatix.exceptions;

/** The key file could not be read or did not validate. */
public class RentatixKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    public RentatixKeyException() {
        super("Invalid key");
    }

    public RentatixKeyException(String message) {
        super(message);
    }
}
