package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.InternalComponent;

/**
 * The InternalComponent ProviderModule binds.
 */
public class InternalComponentImpl implements InternalComponent {
    @Xp
    public InternalComponentImpl() {
    }
}
