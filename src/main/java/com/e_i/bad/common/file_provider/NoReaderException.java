package com.e_i.bad.common.file_provider;

/** No installed application can open the saved file. */
public class NoReaderException extends Exception {
    public NoReaderException() {
        super();
    }
}
