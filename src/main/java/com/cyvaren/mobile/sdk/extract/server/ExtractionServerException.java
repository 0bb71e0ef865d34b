/*
 * Unchecked exception that carries an error code and a message.
 */
package com.cyvaren.mobile.sdk.extract.server;

public class ExtractionServerException extends RuntimeException{
    private final int errorCode;
    private final String detailMessage;

    public ExtractionServerException(int errorCode, String msg) {
        super();
        this.errorCode = errorCode;
        detailMessage = msg;
    }

    /**
     * The superclass holds no message, so this override supplies it; toString reaches it through
     * getLocalizedMessage.
     */
    @Override
    public String getMessage() {
        return detailMessage;
    }

    public int getCode(){
        return errorCode;
    }
}
