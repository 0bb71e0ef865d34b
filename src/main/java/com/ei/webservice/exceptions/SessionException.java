package com.ei.webservice.exceptions;

/** The session is missing or expired (return code 1, or no valid session before sending). */
public class SessionException extends WebServiceException {
    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public SessionException() {
        this(null, null);
    }
}
