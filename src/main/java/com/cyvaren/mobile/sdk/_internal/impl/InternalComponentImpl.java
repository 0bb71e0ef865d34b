// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.InternalComponent;

/**
 * The InternalComponent ProviderModule binds.
 */
public class InternalComponentImpl implements InternalComponent {
    @Inject
    public InternalComponentImpl() {
    }
}
