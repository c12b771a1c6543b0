package com.hyphenate;

/**
 * Stand-in (stubs/) for the IM SDK's callback of an operation without a value.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
