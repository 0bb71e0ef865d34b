package com.cyvaren.mobile.sdk._internal.impl.camera;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.camera.Preview;

/**
 * The camera Preview ProviderModule binds.
 */
public class PreviewSource implements Preview {
    @Xp
    public PreviewSource() {
    }
}
