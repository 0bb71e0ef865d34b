// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import javax.inject.Provider;

/**
 * Sets IdExtractor's injected field (for the injectors of its subclasses).
 */
public final class IdExtractorMembersInjector {
    private IdExtractorMembersInjector() {
    }

    public static void injectIdExtractor(IdExtractor instance, Provider<IIdExtractor> idExtractorProvider) {
        instance.idExtractor = idExtractorProvider.get();
    }
}
