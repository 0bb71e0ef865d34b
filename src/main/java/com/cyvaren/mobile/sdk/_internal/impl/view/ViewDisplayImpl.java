// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.view;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.view.ViewDisplay;

/**
 * The ViewDisplay ProviderModule binds.
 */
public class ViewDisplayImpl implements ViewDisplay {
    @Inject
    public ViewDisplayImpl() {
    }
}
