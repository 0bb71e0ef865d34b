/*
 * Builds BarcodeFieldExtractor instances for dependency injection: each get or createExtractor
 * call asks each of the three providers for one instance and constructs a new extractor, caching
 * nothing itself.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.Base64Decoder;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository;
import com.cyvaren.mobile.sdk.barcode.BarcodeDecoder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BarcodeFieldExtractorFactory implements Factory<BarcodeFieldExtractor> {
    private final Provider<BarcodeDecoder> readerProvider;
    private final Provider<IdFieldRepository> parserProvider;
    private final Provider<Base64Decoder> decoderProvider;

    @Override
    public final BarcodeFieldExtractor get() {
        return createExtractor();
    }

    /**
     * Only stores the providers; nothing is resolved until get or createExtractor is called.
     */
    public BarcodeFieldExtractorFactory(Provider<BarcodeDecoder> readerProvider, Provider<IdFieldRepository> parserProvider, Provider<Base64Decoder> decoderProvider) {
        this.readerProvider = readerProvider;
        this.parserProvider = parserProvider;
        this.decoderProvider = decoderProvider;
    }

    public final BarcodeFieldExtractor createExtractor() {
        // A null from any provider makes the extractor's constructor throw
        // IllegalArgumentException naming that argument.
        return new BarcodeFieldExtractor(readerProvider.get(), parserProvider.get(), decoderProvider.get());
    }

    /**
     * Returns a new factory on each call, typed as the Factory interface.
     */
    public static Factory<BarcodeFieldExtractor> create(Provider<BarcodeDecoder> readerProvider, Provider<IdFieldRepository> parserProvider, Provider<Base64Decoder> decoderProvider) {
        return new BarcodeFieldExtractorFactory(readerProvider, parserProvider, decoderProvider);
    }
}
