/*
 * Enum singleton that acts as an injection factory for AamvaParser; get and createParser each
 * build a new parser, and create returns the single instance.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import dagger.internal.Factory;

public enum AamvaParserFactory implements Factory<AamvaParser> {
    INSTANCE;

    @Override
    public final AamvaParser get() {
        return createParser();
    }

    public final AamvaParser createParser() {
        return new AamvaParser();
    }

    public static Factory<AamvaParser> create() {
            return INSTANCE;
        }
}
