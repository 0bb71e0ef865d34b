package com.cyvaren.mobile.sdk.driverlicense;

import app.ui.Uf;

/**
 * Each get returns a new AamvaParser, so parser state is never shared between callers.
 */
public enum AamvaParserFactory implements Uf<AamvaParser> {
    INSTANCE;

    @Override
    public final AamvaParser get() {
        return createParser();
    }

    public final AamvaParser createParser() {
        return new AamvaParser();
    }

    public static Uf<AamvaParser> create() {
            return INSTANCE;
        }
}
