/*
 * Dagger factory for KtaBillExtractor: get takes one IKtaSessionIdProviderFactory and one
 * IImageToByteArray from their providers, passes them to the constructor, then runs the members
 * injector on the result before returning it. Each call builds a new extractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.MembersInjectors;

public final class KtaBillExtractor_Factory implements Factory<KtaBillExtractor> {
    /**
     * Applied after construction, to fill any field-injected members that the constructor does not
     * take.
     */
    private final MembersInjector<KtaBillExtractor> ktaBillExtractorMembersInjector;
    private final Provider<IKtaSessionIdProviderFactory> ktaSessionIdProviderFactoryProvider;
    private final Provider<IImageToByteArray> imageToByteArrayProvider;

    public KtaBillExtractor_Factory(MembersInjector<KtaBillExtractor> ktaBillExtractorMembersInjector,
            Provider<IKtaSessionIdProviderFactory> ktaSessionIdProviderFactoryProvider,
            Provider<IImageToByteArray> imageToByteArrayProvider) {
        this.ktaBillExtractorMembersInjector = ktaBillExtractorMembersInjector;
        this.ktaSessionIdProviderFactoryProvider = ktaSessionIdProviderFactoryProvider;
        this.imageToByteArrayProvider = imageToByteArrayProvider;
    }

    @Override
    public final KtaBillExtractor get() {
        // Both providers are called once per get, in argument order, so whether the dependencies
        // are new or shared is up to the providers themselves.
        return MembersInjectors.injectMembers(this.ktaBillExtractorMembersInjector, new KtaBillExtractor(this.ktaSessionIdProviderFactoryProvider.get(), this.imageToByteArrayProvider.get()));
    }

    /**
     * Static entry point that only wraps the three arguments; it stores them without checks, so a
     * null provider shows up later as an exception from get.
     */
    public static Factory<KtaBillExtractor> create(MembersInjector<KtaBillExtractor> ktaBillExtractorMembersInjector,
                                                                  Provider<IKtaSessionIdProviderFactory> ktaSessionIdProviderFactoryProvider,
                                                                  Provider<IImageToByteArray> imageToByteArrayProvider) {
        return new KtaBillExtractor_Factory(ktaBillExtractorMembersInjector, ktaSessionIdProviderFactoryProvider, imageToByteArrayProvider);
    }
}
