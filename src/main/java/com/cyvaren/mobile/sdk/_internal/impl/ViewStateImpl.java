package com.cyvaren.mobile.sdk._internal.impl;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.view.ViewStateHolder;

/**
 * The ViewStateHolder ProviderModule binds.
 */
public class ViewStateImpl implements ViewStateHolder {
    @Xp
    public ViewStateImpl() {
    }
}
