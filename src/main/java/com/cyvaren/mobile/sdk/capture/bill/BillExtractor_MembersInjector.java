// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorMembersInjector;

import javax.inject.Provider;

/**
 * Sets BillExtractor's injected fields (ExtractorMembersInjector).
 */
public final class BillExtractor_MembersInjector extends ExtractorMembersInjector<BillExtractor, IExtractionServer, IBillDeserializer> {
	/**
	 * The constructor is private, so create is the only way to build this injector; it hands the
	 * eight providers to ExtractorMembersInjector unchanged.
	 */
	private BillExtractor_MembersInjector(Provider<IExtractionServer> rttiServer, Provider<IExtractionServer> ktaServer,
			Provider<IExceptionResponseDeserializer> rttiException, Provider<IExceptionResponseDeserializer> ktaException,
			Provider<IBillDeserializer> rttiResult, Provider<IBillDeserializer> ktaResult, Provider<String> rttiUrl, Provider<String> ktaUrl) {
		// The arguments go in the superclass's order, RTTI before KTA for each role; swapping two
		// of the same type still compiles but mixes the servers.
		super(rttiServer, ktaServer, rttiException, ktaException, rttiResult, ktaResult, rttiUrl, ktaUrl);
	}

	public static BillExtractor_MembersInjector create(Provider<IExtractionServer> rttiServer, Provider<IExtractionServer> ktaServer,
			Provider<IExceptionResponseDeserializer> rttiException, Provider<IExceptionResponseDeserializer> ktaException,
			Provider<IBillDeserializer> rttiResult, Provider<IBillDeserializer> ktaResult, Provider<String> rttiUrl, Provider<String> ktaUrl) {
		return new BillExtractor_MembersInjector(rttiServer, ktaServer, rttiException, ktaException, rttiResult, ktaResult, rttiUrl, ktaUrl);
	}

	/**
	 * Receives resolved values rather than providers and copies each onto the BillExtractor field
	 * of the same role and server.
	 */
	@Override
	protected void inject(BillExtractor instance, IExtractionServer rttiServer, IExtractionServer ktaServer, IExceptionResponseDeserializer rttiException,
			IExceptionResponseDeserializer ktaException, IBillDeserializer rttiResult, IBillDeserializer ktaResult, String rttiUrl, String ktaUrl) {
		// These assignments reach BillExtractor's fields directly from this package, so making
		// those fields private would stop this file compiling.
		instance.rttiExtractionServer = rttiServer;
		instance.ktaExtractionServer = ktaServer;
		instance.rttiExceptionDeserializer = rttiException;
		instance.ktaExceptionDeserializer = ktaException;
		instance.rttiResultDeserializer = rttiResult;
		instance.ktaResultDeserializer = ktaResult;
		// Both URLs come from CaptureModule, which reads the same root-URL setting for RTTI and
		// KTA.
		instance.rttiUrl = rttiUrl;
		instance.ktaUrl = ktaUrl;
	}
}
