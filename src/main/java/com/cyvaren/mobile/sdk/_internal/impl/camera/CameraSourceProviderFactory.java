package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

public final class CameraSourceProviderFactory implements Uf<CameraSourceProvider> {

    private final Uh<CameraSourceProvider> sourceHolder;
    private final Xr<Context> context;

    public CameraSourceProviderFactory(Uh<CameraSourceProvider> sourceHolder,
                                       Xr<Context> context) {
        this.sourceHolder = sourceHolder;
        this.context = context;
    }

    @Override
    public CameraSourceProvider get() {
        return createScopedSource();
    }

    /**
     * A new CameraSourceProvider is constructed on every call and passed to Uk.aUx together with
     * sourceHolder, which decides the instance returned.
     */
    public CameraSourceProvider createScopedSource() {
        return Uk.aUx(sourceHolder, new CameraSourceProvider(context.get()));
    }

    public static Uf<CameraSourceProvider> create(Uh<CameraSourceProvider> sourceHolder,
                                                  Xr<Context> context) {
        return new CameraSourceProviderFactory(sourceHolder, context);
    }
}
