// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.view.ViewStateHolder;

/**
 * The ViewStateHolder ProviderModule binds.
 */
public class ViewStateImpl implements ViewStateHolder {
    @Inject
    public ViewStateImpl() {
    }
}
