// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.fileprovider;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.LocalProjectProviderHolder;

/** Built by its factory over the local project provider's holder; nothing calls it yet. */
public class ExtractionHelper {
    private final LocalProjectProviderHolder projectProviderHolder;

    public ExtractionHelper(LocalProjectProviderHolder projectProviderHolder) {
        this.projectProviderHolder = projectProviderHolder;
    }
}
