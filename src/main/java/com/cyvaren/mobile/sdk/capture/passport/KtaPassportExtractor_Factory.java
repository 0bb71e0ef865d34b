/*
 * Builds KtaPassportExtractor instances for Dagger. On each get it asks the two providers for a
 * session-id provider factory and an image converter, then passes them to the constructor. The
 * members injector then runs on the new extractor, and the extractor is returned.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class KtaPassportExtractor_Factory implements Factory<KtaPassportExtractor> {
    /**
     * Runs after construction and covers field injection, which the constructor arguments do not.
     */
    private final MembersInjector<KtaPassportExtractor> membersInjector;
    /**
     * Providers are stored unresolved, so each get receives whatever instance the binding supplies
     * at that moment.
     */
    private final Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactory;
    private final Provider<IImageToByteArray> imageToByteArray;

    public KtaPassportExtractor_Factory(MembersInjector<KtaPassportExtractor> membersInjector,
                                        Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactory,
                                        Provider<IImageToByteArray> imageToByteArray) {
        this.membersInjector = membersInjector;
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }

    @Override public KtaPassportExtractor get() {
        // Each call fetches both dependencies again and builds a new extractor before passing it,
        // with membersInjector, to MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(this.membersInjector, new KtaPassportExtractor(this.sessionIdProviderFactory.get(), this.imageToByteArray.get()));
    }

    /**
     * Static shortcut that builds a new factory on every call and caches nothing.
     */
    public static Factory<KtaPassportExtractor> create(MembersInjector<KtaPassportExtractor> membersInjector,
                                                  Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactory,
                                                  Provider<IImageToByteArray> imageToByteArray) {
        return new KtaPassportExtractor_Factory(membersInjector, sessionIdProviderFactory, imageToByteArray);
    }
}
