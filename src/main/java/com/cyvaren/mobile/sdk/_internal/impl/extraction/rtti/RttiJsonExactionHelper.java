// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * The RTTI binding of IJsonExactionHelper.
 */
public class RttiJsonExactionHelper implements IJsonExactionHelper {
    @Inject
    public RttiJsonExactionHelper() {
    }
}
