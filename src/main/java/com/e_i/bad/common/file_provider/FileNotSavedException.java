package com.e_i.bad.common.file_provider;

/** The file could not be written to the app's shared storage. */
public class FileNotSavedException extends Exception {
    public FileNotSavedException() {
        super();
    }
}
