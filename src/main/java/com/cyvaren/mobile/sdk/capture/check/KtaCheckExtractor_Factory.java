/*
 * Builds KtaCheckExtractor instances. Each get() takes a session id provider factory and an image
 * converter from their providers, passes them to the constructor, and then gives the new object to
 * MembersInjectors.injectMembers with the stored members injector. The providers are stored
 * unchanged, and nothing is created until get() is called.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a KtaCheckExtractor from provider-supplied constructor arguments, then hands it to
 * MembersInjectors.injectMembers with the members injector.
 */
public final class KtaCheckExtractor_Factory implements Factory<KtaCheckExtractor> {
	/**
	 * This runs after construction, so any field injection happens after the constructor has
	 * received its two arguments.
	 */
	private final MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector;
	private final Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider;
	private final Provider<IImageToByteArray> imageToByteArrayConverterProvider;

	public KtaCheckExtractor_Factory(MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector,
	                                 Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
	                                 Provider<IImageToByteArray> imageToByteArrayConverterProvider) {
		this.ktaCheckExtractorMembersInjector = ktaCheckExtractorMembersInjector;
		this.sessionIdProviderFactoryProvider = sessionIdProviderFactoryProvider;
		this.imageToByteArrayConverterProvider = imageToByteArrayConverterProvider;
	}

	@Override
	public final KtaCheckExtractor get() {
		// Each call asks both providers again and constructs a new extractor, so two calls never
		// return the same instance from this factory.
		return MembersInjectors.injectMembers(ktaCheckExtractorMembersInjector,
				new KtaCheckExtractor(sessionIdProviderFactoryProvider.get(),
						imageToByteArrayConverterProvider.get()));
	}

	/**
	 * Static entry point that does only what the constructor does. It stores the injector and the
	 * providers without calling them.
	 */
	public static Factory<KtaCheckExtractor> create(MembersInjector<KtaCheckExtractor> ktaCheckExtractorMembersInjector,
	                                                Provider<IKtaSessionIdProviderFactory> sessionIdProviderFactoryProvider,
	                                                Provider<IImageToByteArray> imageToByteArrayConverterProvider) {
		return new KtaCheckExtractor_Factory(ktaCheckExtractorMembersInjector,
				sessionIdProviderFactoryProvider,
				imageToByteArrayConverterProvider);
	}
}
