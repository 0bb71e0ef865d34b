// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.view.SurfaceView;
import javax.inject.Inject;

/**
 * The surface the camera preview is shown on (ProviderModule.provideSurfaceView).
 */
public class SurfaceSource extends SurfaceView {
    @Inject
    public SurfaceSource(Context context) {
        super(context);
    }
}
