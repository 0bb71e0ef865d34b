package com.cyvaren.mobile.sdk._internal.impl.view;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.view.Overlay;

/**
 * The Overlay ProviderModule binds.
 */
public class OverlaySource implements Overlay {
    @Xp
    public OverlaySource() {
    }
}
