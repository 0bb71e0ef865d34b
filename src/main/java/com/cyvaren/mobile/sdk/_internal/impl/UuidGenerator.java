/*
 * Produces string IDs from random UUIDs in the standard 36-character hyphenated form, with a new
 * value on every generate call.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.StringIdGenerator;

import java.util.UUID;

import javax.inject.Inject;

public class UuidGenerator implements StringIdGenerator {

    @Inject
    public UuidGenerator() {
    }

    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
