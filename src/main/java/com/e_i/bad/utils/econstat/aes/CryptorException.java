package com.e_i.bad.utils.econstat.aes;

/** An AES encryption or decryption failed. */
public class CryptorException extends Exception {
    public CryptorException(String message) {
        super(message);
    }

    public CryptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
