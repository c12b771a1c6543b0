package com.hyphenate;

/**
 * Stand-in (stubs/) for the IM SDK's callback of an operation that answers a value.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
