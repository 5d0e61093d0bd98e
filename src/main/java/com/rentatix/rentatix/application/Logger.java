/*
 * Writes to Android's log under one fixed tag, prefixing each message with the channel in brackets
 * so the SDK's parts can be told apart; the error methods pass on to the e methods or to Log.e.
 */
package com.rentatix.rentatix.application;

import android.util.Log;

/**
 * Tagged logger of the SDK: each part keeps one with its own channel name.
 */
public final class Logger {
    private static final String TAG = "Rentatix";
    private final String channel;

    public Logger(String channel) {
        this.channel = channel;
    }

    private String prefix(String message) {
        // For example, channel Sync and message started give "[Sync] started".
        return "[" + channel + "] " + message;
    }

    public final void e(String message) {
        Log.e(TAG, prefix(message));
    }

    public final void e(String format, Object... args) {
        // The format follows String.format; a bad format throws IllegalFormatException before
        // anything is logged.
        Log.e(TAG, prefix(String.format(format, args)));
    }

    public final void e(Throwable throwable) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.e(TAG, prefix(String.valueOf(throwable.getMessage())), throwable);
    }

    public final void i(String message) {
        Log.i(TAG, prefix(message));
    }

    public final void i(String format, Object... args) {
        Log.i(TAG, prefix(String.format(format, args)));
    }

    public final void error(Throwable throwable) {
        e(throwable);
    }

    public final void error(String message) {
        e(message);
    }

    public final void error(String message, Throwable throwable) {
        Log.e(TAG, prefix(message), throwable);
    }

    public final void error(String format, Object... args) {
        e(format, args);
    }

    public final void debug(String format, Object... args) {
        Log.d(TAG, prefix(String.format(format, args)));
    }
}
