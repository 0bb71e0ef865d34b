// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import android.util.Base64;

import com.cyvaren.mobile.sdk._internal.Base64Decoder;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's Base64 decoder (IdWorkflowActivity's injected base64Decoder), over Android's Base64.
 */
public class Person implements Base64Decoder {
    @Override
    public boolean isBase64(String text) {
        if (text == null || text.isEmpty() || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]+={0,2}")) return false;
        try {
            Base64.decode(text, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
