package com.ei.webservice.exceptions;

/** A parse failure on the stream (Rx) path; shown to the user as a read error. */
public class ParserException extends XmlParserException {
    public ParserException(Throwable cause) {
        super(cause);
    }
}
