/*
 * Creates a KtaIdExtractor for dependency injection. Each get() asks both providers for values,
 * passes them to the constructor, and then runs member injection on the new instance. Nothing is
 * cached, so every call builds a separate extractor. create() and the public constructor are
 * equivalent ways to build the factory.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class KtaIdExtractor_Factory implements Factory<KtaIdExtractor> {
	   private final MembersInjector<KtaIdExtractor> provider;
	   private final Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider;
	   private final Provider<IImageToByteArray> imageToByteArrayProvider;

	   public KtaIdExtractor_Factory(MembersInjector<KtaIdExtractor> membersInjector, Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider, Provider<IImageToByteArray> imageToByteArrayProvider) {
		      this.provider = membersInjector;
		      this.sessionIdProviderFactoryProvider = sessionIdProviderFactoryProvider;
		      this.imageToByteArrayProvider = imageToByteArrayProvider;
	}
  
	@Override
	public final KtaIdExtractor get() {
		MembersInjector<KtaIdExtractor> injector = this.provider;
	    // Java evaluates arguments left to right, so the session-id factory provider is always
	    // queried before the image-to-byte-array provider on each call.
	    KtaIdExtractor extractor = new KtaIdExtractor(this.sessionIdProviderFactoryProvider.get(), this.imageToByteArrayProvider.get());
	    // Constructor dependencies are in place before the instance and injector go to
	    // MembersInjectors.injectMembers, whose result is what get() returns.
	    return MembersInjectors.injectMembers(injector, extractor);
	}

	public static Factory<KtaIdExtractor> create(MembersInjector<KtaIdExtractor> membersInjector, Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider, Provider<IImageToByteArray> imageToByteArrayProvider) {
		return new KtaIdExtractor_Factory(membersInjector, sessionIdProviderFactoryProvider, imageToByteArrayProvider);
	}
}
