package com.rentatix.rentatix.exceptions;

/** No recent, accurate location is known. */
public class LocationNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
}
