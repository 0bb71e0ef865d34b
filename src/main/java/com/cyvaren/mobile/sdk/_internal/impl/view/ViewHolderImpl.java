package com.cyvaren.mobile.sdk._internal.impl.view;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.view.ViewHolderBinder;

/**
 * The ViewHolderBinder ProviderModule binds.
 */
public class ViewHolderImpl implements ViewHolderBinder {
    @Xp
    public ViewHolderImpl() {
    }
}
