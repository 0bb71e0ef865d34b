// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CheckParameters' injected extraction parameters from its provider.
 */
public final class CheckParameters_MembersInjector implements MembersInjector<CheckParameters> {
	private final Provider<ExtractionParameters> extractionParameters;

	public CheckParameters_MembersInjector(Provider<ExtractionParameters> extractionParameters) {
		this.extractionParameters = extractionParameters;
	}

	public static MembersInjector<CheckParameters> create(Provider<ExtractionParameters> extractionParameters) {
		return new CheckParameters_MembersInjector(extractionParameters);
	}

	@Override
	public void injectMembers(CheckParameters instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.extractionParameters = extractionParameters.get();
	}
}
