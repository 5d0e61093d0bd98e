package com.rentatix.rentatix.a;

/**
 * Receives the outcome of a request: {@link #onResponse(Object)} with the result, or {@link #onProgress(int)}
 * with the string id of the error that ended it.
 */
public interface RequestListener {
    void onProgress(int progress);

    void onResponse(Object response);
}
