// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.camera.Preview;

/**
 * The camera Preview ProviderModule binds.
 */
public class PreviewSource implements Preview {
    @Inject
    public PreviewSource() {
    }
}
