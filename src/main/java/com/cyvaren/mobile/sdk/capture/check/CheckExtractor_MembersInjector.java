// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import app.ui.MembersInjector;
import app.ui.Provider;

/**
 * Sets the injected fields of CheckExtractor (its RTTI and KTA extraction servers, exception and result
 * deserializers and server URLs), each from its provider, once per instance.
 */
public final class CheckExtractor_MembersInjector implements MembersInjector<CheckExtractor> {
	private final Provider<ICheckExtractionServer> rttiExtractionServer;
	private final Provider<ICheckExtractionServer> ktaExtractionServer;
	private final Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer;
	private final Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer;
	private final Provider<ICheckDeserializer> rttiResultDeserializer;
	private final Provider<ICheckDeserializer> ktaResultDeserializer;
	private final Provider<String> rttiServerUrl;
	private final Provider<String> ktaServerUrl;

	public CheckExtractor_MembersInjector(Provider<ICheckExtractionServer> rttiExtractionServer, Provider<ICheckExtractionServer> ktaExtractionServer,
			Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer, Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer,
			Provider<ICheckDeserializer> rttiResultDeserializer, Provider<ICheckDeserializer> ktaResultDeserializer,
			Provider<String> rttiServerUrl, Provider<String> ktaServerUrl) {
		this.rttiExtractionServer = rttiExtractionServer;
		this.ktaExtractionServer = ktaExtractionServer;
		this.rttiExceptionDeserializer = rttiExceptionDeserializer;
		this.ktaExceptionDeserializer = ktaExceptionDeserializer;
		this.rttiResultDeserializer = rttiResultDeserializer;
		this.ktaResultDeserializer = ktaResultDeserializer;
		this.rttiServerUrl = rttiServerUrl;
		this.ktaServerUrl = ktaServerUrl;
	}

	public static MembersInjector<CheckExtractor> create(Provider<ICheckExtractionServer> rttiExtractionServer, Provider<ICheckExtractionServer> ktaExtractionServer,
			Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer, Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer,
			Provider<ICheckDeserializer> rttiResultDeserializer, Provider<ICheckDeserializer> ktaResultDeserializer,
			Provider<String> rttiServerUrl, Provider<String> ktaServerUrl) {
		return new CheckExtractor_MembersInjector(rttiExtractionServer, ktaExtractionServer, rttiExceptionDeserializer,
				ktaExceptionDeserializer, rttiResultDeserializer, ktaResultDeserializer, rttiServerUrl, ktaServerUrl);
	}

	@Override
	public void injectMembers(CheckExtractor instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.rttiExtractionServer = rttiExtractionServer.get();
		instance.ktaExtractionServer = ktaExtractionServer.get();
		instance.rttiExceptionDeserializer = rttiExceptionDeserializer.get();
		instance.ktaExceptionDeserializer = ktaExceptionDeserializer.get();
		instance.rttiResultDeserializer = rttiResultDeserializer.get();
		instance.ktaResultDeserializer = ktaResultDeserializer.get();
		instance.rttiServerUrl = rttiServerUrl.get();
		instance.ktaServerUrl = ktaServerUrl.get();
	}
}
