package com.cyvaren.mobile.sdk._internal.impl.view;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;

/**
 * The ViewLayout ProviderModule binds.
 */
public class ViewLayoutSource implements ViewLayout {
    @Xp
    public ViewLayoutSource() {
    }
}
