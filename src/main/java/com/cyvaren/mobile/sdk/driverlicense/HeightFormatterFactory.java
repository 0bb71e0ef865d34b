/*
 * Enum singleton that acts as an injection factory for HeightFormatter; get and createFormatter
 * each build a new formatter, and create returns the single instance.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import dagger.internal.Factory;

public enum HeightFormatterFactory implements Factory<HeightFormatter> {
    INSTANCE;

    @Override
    public final HeightFormatter get() {
        return createFormatter();
    }

    public final HeightFormatter createFormatter() {
        return new HeightFormatter();
    }

    public static Factory<HeightFormatter> create() {
            return INSTANCE;
        }
}
