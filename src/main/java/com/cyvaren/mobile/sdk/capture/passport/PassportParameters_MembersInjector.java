// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets PassportParameters' injected extraction parameters from its provider.
 */
public final class PassportParameters_MembersInjector implements MembersInjector<PassportParameters> {
	private final Provider<ExtractionParameters> extractionParameters;

	public PassportParameters_MembersInjector(Provider<ExtractionParameters> extractionParameters) {
		this.extractionParameters = extractionParameters;
	}

	public static MembersInjector<PassportParameters> create(Provider<ExtractionParameters> extractionParameters) {
		return new PassportParameters_MembersInjector(extractionParameters);
	}

	@Override
	public void injectMembers(PassportParameters instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.extractionParameters = extractionParameters.get();
	}
}
