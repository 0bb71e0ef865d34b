/*
 * Dagger-style factory: get() and createParserSelector() each build a new StateParserSelector, and
 * create() always hands back the single INSTANCE constant.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import dagger.internal.Factory;

public enum ParserSelectorFactory implements Factory<StateParserSelector> {
    INSTANCE;

    @Override
    public final StateParserSelector get() {
        return createParserSelector();
    }

    public final StateParserSelector createParserSelector() {
        return new StateParserSelector();
    }

    public static Factory<StateParserSelector> create() {
        return INSTANCE;
    }
}
