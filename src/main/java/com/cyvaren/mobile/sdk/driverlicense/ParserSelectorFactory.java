package com.cyvaren.mobile.sdk.driverlicense;

import app.ui.Uf;

/**
 * Every get() call builds a new StateParserSelector. Only the factory itself is shared.
 */
public enum ParserSelectorFactory implements Uf<StateParserSelector> {
    INSTANCE;

    @Override
    public final StateParserSelector get() {
        return createParserSelector();
    }

    public final StateParserSelector createParserSelector() {
        return new StateParserSelector();
    }

    public static Uf<StateParserSelector> create() {
        return INSTANCE;
    }
}
