package com.q1.sdk.callback;

/**
 * Result of one of the SDK's own requests, delivered on the main thread.
 */
public interface InnerCallback<T> {

    void onSuccess(T result, String msg);

    void onFailure(int code, String msg);
}
