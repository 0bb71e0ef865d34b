// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * The KTA binding of IJsonExactionHelper.
 */
public class KtaJsonExactionHelper implements IJsonExactionHelper {
    @Inject
    public KtaJsonExactionHelper() {
    }
}
