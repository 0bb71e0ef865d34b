// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.ui.Provider;
import app.ui.Uh;

/**
 * Sets the injected fields of BillExtractor (its RTTI and KTA extraction servers, exception and result
 * deserializers and server URLs), each from its provider, once per instance.
 */
public final class BillExtractor_MembersInjector implements Uh<BillExtractor> {
	private final Provider<IExtractionServer> rttiExtractionServer;
	private final Provider<IExtractionServer> ktaExtractionServer;
	private final Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer;
	private final Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer;
	private final Provider<IBillDeserializer> rttiResultDeserializer;
	private final Provider<IBillDeserializer> ktaResultDeserializer;
	private final Provider<String> rttiServerUrl;
	private final Provider<String> ktaServerUrl;

	public BillExtractor_MembersInjector(Provider<IExtractionServer> rttiExtractionServer, Provider<IExtractionServer> ktaExtractionServer,
			Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer, Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer,
			Provider<IBillDeserializer> rttiResultDeserializer, Provider<IBillDeserializer> ktaResultDeserializer,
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

	public static Uh<BillExtractor> create(Provider<IExtractionServer> rttiExtractionServer, Provider<IExtractionServer> ktaExtractionServer,
			Provider<IExceptionResponseDeserializer> rttiExceptionDeserializer, Provider<IExceptionResponseDeserializer> ktaExceptionDeserializer,
			Provider<IBillDeserializer> rttiResultDeserializer, Provider<IBillDeserializer> ktaResultDeserializer,
			Provider<String> rttiServerUrl, Provider<String> ktaServerUrl) {
		return new BillExtractor_MembersInjector(rttiExtractionServer, ktaExtractionServer, rttiExceptionDeserializer,
				ktaExceptionDeserializer, rttiResultDeserializer, ktaResultDeserializer, rttiServerUrl, ktaServerUrl);
	}

	@Override
	public void injectMembers(BillExtractor instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.rttiExtractionServer = rttiExtractionServer.get();
		instance.ktaExtractionServer = ktaExtractionServer.get();
		instance.rttiExceptionDeserializer = rttiExceptionDeserializer.get();
		instance.ktaExceptionDeserializer = ktaExceptionDeserializer.get();
		instance.rttiResultDeserializer = rttiResultDeserializer.get();
		instance.ktaResultDeserializer = ktaResultDeserializer.get();
		instance.rttiUrl = rttiServerUrl.get();
		instance.ktaUrl = ktaServerUrl.get();
	}
}
