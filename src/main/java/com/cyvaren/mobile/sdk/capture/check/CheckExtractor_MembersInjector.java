// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorMembersInjector;

import javax.inject.Provider;

/**
 * Sets CheckExtractor's injected fields (ExtractorMembersInjector).
 */
public final class CheckExtractor_MembersInjector extends ExtractorMembersInjector<CheckExtractor, ICheckExtractionServer, ICheckDeserializer> {
	/**
	 * Private, so instances come only from create; the eight providers are stored unchanged by the
	 * superclass.
	 */
	private CheckExtractor_MembersInjector(Provider<ICheckExtractionServer> rttiServer, Provider<ICheckExtractionServer> ktaServer,
			Provider<IExceptionResponseDeserializer> rttiException, Provider<IExceptionResponseDeserializer> ktaException,
			Provider<ICheckDeserializer> rttiResult, Provider<ICheckDeserializer> ktaResult, Provider<String> rttiUrl, Provider<String> ktaUrl) {
		super(rttiServer, ktaServer, rttiException, ktaException, rttiResult, ktaResult, rttiUrl, ktaUrl);
	}

	/**
	 * The entry point the DI code calls; it passes the providers through in the same RTTI-then-KTA
	 * order as the constructor.
	 */
	public static CheckExtractor_MembersInjector create(Provider<ICheckExtractionServer> rttiServer, Provider<ICheckExtractionServer> ktaServer,
			Provider<IExceptionResponseDeserializer> rttiException, Provider<IExceptionResponseDeserializer> ktaException,
			Provider<ICheckDeserializer> rttiResult, Provider<ICheckDeserializer> ktaResult, Provider<String> rttiUrl, Provider<String> ktaUrl) {
		return new CheckExtractor_MembersInjector(rttiServer, ktaServer, rttiException, ktaException, rttiResult, ktaResult, rttiUrl, ktaUrl);
	}

	/**
	 * Called from ExtractorMembersInjector.injectMembers after it rejects a null instance and
	 * calls get on each provider once. Both servers share one type, as do the two deserializer
	 * pairs and the URLs, so swapped arguments would still compile but cross RTTI and KTA.
	 */
	@Override
	protected void inject(CheckExtractor instance, ICheckExtractionServer rttiServer, ICheckExtractionServer ktaServer, IExceptionResponseDeserializer rttiException,
			IExceptionResponseDeserializer ktaException, ICheckDeserializer rttiResult, ICheckDeserializer ktaResult, String rttiUrl, String ktaUrl) {
		// Writes CheckExtractor's fields directly, so they must stay visible within this package.
		instance.rttiExtractionServer = rttiServer;
		instance.ktaExtractionServer = ktaServer;
		instance.rttiExceptionDeserializer = rttiException;
		instance.ktaExceptionDeserializer = ktaException;
		instance.rttiResultDeserializer = rttiResult;
		instance.ktaResultDeserializer = ktaResult;
		instance.rttiServerUrl = rttiUrl;
		instance.ktaServerUrl = ktaUrl;
	}
}
