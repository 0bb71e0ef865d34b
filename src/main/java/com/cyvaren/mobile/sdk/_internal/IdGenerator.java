package com.cyvaren.mobile.sdk._internal;

/**
 * Makes a new identifier on each call.
 */
public interface IdGenerator {
    String generate();
}
