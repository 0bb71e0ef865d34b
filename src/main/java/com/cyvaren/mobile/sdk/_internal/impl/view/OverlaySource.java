// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.view.Overlay;

/**
 * The Overlay ProviderModule binds.
 */
public class OverlaySource implements Overlay {
    @Inject
    public OverlaySource() {
    }
}
