package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Every get() builds a new CheckExtractor with the no-argument constructor and returns what
 * MembersInjectors.injectMembers gives back for it.
 */
public final class CheckExtractor_Factory implements Factory<CheckExtractor> {
	private final MembersInjector<CheckExtractor> checkExtractorMembersInjector;

	public CheckExtractor_Factory(MembersInjector<CheckExtractor> checkExtractorMembersInjector) {
		this.checkExtractorMembersInjector = checkExtractorMembersInjector;
	}

	@Override
	public final CheckExtractor get() {
		return MembersInjectors.injectMembers(checkExtractorMembersInjector, new CheckExtractor());
	}

	public static Factory<CheckExtractor> create(MembersInjector<CheckExtractor> checkExtractorMembersInjector) {
		return new CheckExtractor_Factory(checkExtractorMembersInjector);
	}
}
