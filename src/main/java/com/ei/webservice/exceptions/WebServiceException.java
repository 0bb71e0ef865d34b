package com.ei.webservice.exceptions;

/**
 * Base of every web-service failure handed to ServiceCallback.onError. Keeps the exception that
 * caused it, if any.
 */
public class WebServiceException extends Exception {
    private final Throwable originalException;

    public WebServiceException(String message, Throwable cause) {
        super(message, cause);
        this.originalException = cause;
    }

    public WebServiceException(Throwable cause) {
        this(cause == null ? null : cause.getMessage(), cause);
    }

    public WebServiceException() {
        this(null, null);
    }

    public Throwable getOriginalException() {
        return originalException;
    }
}
