package com.ei.webservice.exceptions;

/** The response body could not be read. */
public class XmlParserException extends WebServiceException {
    public XmlParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public XmlParserException(Throwable cause) {
        super(cause);
    }
}
