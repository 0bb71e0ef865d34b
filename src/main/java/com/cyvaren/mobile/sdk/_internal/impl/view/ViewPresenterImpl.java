package com.cyvaren.mobile.sdk._internal.impl.view;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.view.ViewPresenter;

/**
 * The ViewPresenter ProviderModule binds.
 */
public class ViewPresenterImpl implements ViewPresenter {
    @Xp
    public ViewPresenterImpl() {
    }
}
