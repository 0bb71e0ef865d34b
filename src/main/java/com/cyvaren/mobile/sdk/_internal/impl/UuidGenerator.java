package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.StringIdGenerator;

import java.util.UUID;

import app.ui.Xp;

public class UuidGenerator implements StringIdGenerator {

    @Xp
    public UuidGenerator() {
    }

    /**
     * Each call returns a new random UUID in its 36-character hyphenated text form.
     */
    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
