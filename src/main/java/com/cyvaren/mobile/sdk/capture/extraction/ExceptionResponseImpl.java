/*
 * Adapts a Throwable into the ExceptionResponse shape: the constructor copies the throwable's
 * message, its class's simple name and its printed stack trace into fields, and each interface
 * method returns its field. Nothing here assigns message or innerException, so they keep their
 * initial empty string and null.
 */
package com.cyvaren.mobile.sdk.capture.extraction;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionResponseImpl implements ExceptionResponse {

    String exceptionMessage = "";
    String exceptionType = "";
    String message = "";
    String stackTrace = "";
    ExceptionResponse innerException = null;

    public ExceptionResponseImpl(Throwable ex){
        // Replaces the empty default with null when the throwable was created without a message.
        exceptionMessage = ex.getMessage();
        exceptionType = ex.getClass().getSimpleName();
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the whole trace into the StringWriter, including any "Caused by"
        // sections, and the StringWriter turns it into one string.
        ex.printStackTrace(pw);
        stackTrace = sw.toString();
    }

    @Override
    public String exceptionMessage() {
        return exceptionMessage;
    }

    @Override
    public String exceptionType() {
        return exceptionType;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String stackTrace() {
        return stackTrace;
    }

    @Override
    public ExceptionResponse innerException() {
        return innerException;
    }
}
