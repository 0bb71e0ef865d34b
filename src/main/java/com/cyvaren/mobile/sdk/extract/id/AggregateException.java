/*
 * Unchecked exception holding two failures, front and back; its message and cause come from the
 * front one when present, otherwise from the back one, and both stay reachable through the
 * getters.
 */
package com.cyvaren.mobile.sdk.extract.id;

public class AggregateException extends RuntimeException {
    private final Exception frontException;
    private final Exception backException;

    /**
     * At least one argument must be non-null, since with both null the call to
     * backException.getMessage() throws NullPointerException.
     */
    public AggregateException(Exception frontException, Exception backException) {
        super(frontException != null ? frontException.getMessage(): backException.getMessage(),
                frontException != null ? frontException : backException);
        this.frontException = frontException;
        this.backException = backException;
    }

    public Exception getFrontException() {
        return frontException;
    }
    public Exception getBackException() {
        return backException;
    }
}
