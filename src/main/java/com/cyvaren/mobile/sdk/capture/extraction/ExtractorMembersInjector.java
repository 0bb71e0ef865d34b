// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.extraction;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets an extractor's injected fields (CheckExtractor's, BillExtractor's): its RTTI and KTA
 * extraction servers, exception and result deserializers and server URLs, each from its provider,
 * once per instance. The subclass writes them into the extractor's fields.
 */
public abstract class ExtractorMembersInjector<T, S, D> implements MembersInjector<T> {
	private final Provider<S> rttiServer;
	private final Provider<S> ktaServer;
	private final Provider<IExceptionResponseDeserializer> rttiException;
	private final Provider<IExceptionResponseDeserializer> ktaException;
	private final Provider<D> rttiResult;
	private final Provider<D> ktaResult;
	private final Provider<String> rttiUrl;
	private final Provider<String> ktaUrl;

	protected ExtractorMembersInjector(Provider<S> rttiServer, Provider<S> ktaServer,
			Provider<IExceptionResponseDeserializer> rttiException, Provider<IExceptionResponseDeserializer> ktaException,
			Provider<D> rttiResult, Provider<D> ktaResult, Provider<String> rttiUrl, Provider<String> ktaUrl) {
		this.rttiServer = rttiServer;
		this.ktaServer = ktaServer;
		this.rttiException = rttiException;
		this.ktaException = ktaException;
		this.rttiResult = rttiResult;
		this.ktaResult = ktaResult;
		this.rttiUrl = rttiUrl;
		this.ktaUrl = ktaUrl;
	}

	@Override
	public void injectMembers(T instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		inject(instance, rttiServer.get(), ktaServer.get(), rttiException.get(), ktaException.get(),
				rttiResult.get(), ktaResult.get(), rttiUrl.get(), ktaUrl.get());
	}

	protected abstract void inject(T instance, S rttiServer, S ktaServer, IExceptionResponseDeserializer rttiException,
			IExceptionResponseDeserializer ktaException, D rttiResult, D ktaResult, String rttiUrl, String ktaUrl);
}
