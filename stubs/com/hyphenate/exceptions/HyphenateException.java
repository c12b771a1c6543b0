package com.hyphenate.exceptions;

/**
 * Stand-in (stubs/) for the IM SDK's exception: the client refused the request.
 */
public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
