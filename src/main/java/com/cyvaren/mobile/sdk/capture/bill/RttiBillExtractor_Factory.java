/*
 * Dagger factory for RttiBillExtractor: get obtains an IImageToByteArray from its provider,
 * constructs a new extractor with it, and applies the members injector before returning.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.MembersInjectors;

public final class RttiBillExtractor_Factory implements Factory<RttiBillExtractor> {
    /**
     * Used after construction to set any injected fields of the extractor.
     */
    private final MembersInjector<RttiBillExtractor> rttiBillExtractorMembersInjector;
    private final Provider<IImageToByteArray> imageToByteArrayProvider;

    public RttiBillExtractor_Factory(MembersInjector<RttiBillExtractor> rttiBillExtractorMembersInjector,
                                                           Provider<IImageToByteArray> imageToByteArrayProvider) {
        this.rttiBillExtractorMembersInjector = rttiBillExtractorMembersInjector;
        this.imageToByteArrayProvider = imageToByteArrayProvider;
    }

    @Override
    public final RttiBillExtractor get() {
        // Runs for each request, so every get yields a distinct extractor even when the provider
        // returns the same converter.
        return MembersInjectors.injectMembers(this.rttiBillExtractorMembersInjector, new RttiBillExtractor(this.imageToByteArrayProvider.get()));
    }

    /**
     * Only wraps the arguments without validation, so a null provider is found only when get runs.
     */
    public static Factory<RttiBillExtractor> create(MembersInjector<RttiBillExtractor> rttiBillExtractorMembersInjector,
                                                                   Provider<IImageToByteArray> imageToByteArrayProvider) {
        return new RttiBillExtractor_Factory(rttiBillExtractorMembersInjector, imageToByteArrayProvider);
    }
}
