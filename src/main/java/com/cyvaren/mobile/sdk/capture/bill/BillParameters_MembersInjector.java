// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets BillParameters' injected extraction parameters from its provider.
 */
public final class BillParameters_MembersInjector implements MembersInjector<BillParameters> {
	private final Provider<ExtractionParameters> extractionParameters;

	public BillParameters_MembersInjector(Provider<ExtractionParameters> extractionParameters) {
		this.extractionParameters = extractionParameters;
	}

	public static MembersInjector<BillParameters> create(Provider<ExtractionParameters> extractionParameters) {
		return new BillParameters_MembersInjector(extractionParameters);
	}

	@Override
	public void injectMembers(BillParameters instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.extractionParameters = extractionParameters.get();
	}
}
