package com.ei.webservice.exceptions;

/** The server answered with a return code other than success: code_retour and msg_retour. */
public class ServiceException extends WebServiceException {
    public final int resultCode;
    public final String resultMessage;

    public ServiceException(int resultCode, String resultMessage, Throwable cause) {
        super(resultMessage, cause);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public ServiceException(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, null);
    }
}
