package com.ei.webservice.exceptions;

/** The call failed on the wire: I/O error, timeout or an HTTP status outside 2xx. */
public class ConnectionException extends WebServiceException {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
