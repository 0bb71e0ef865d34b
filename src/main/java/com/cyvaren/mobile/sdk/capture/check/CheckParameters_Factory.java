package com.cyvaren.mobile.sdk.capture.check;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Every get() builds a new CheckParameters with the no-argument constructor and returns what
 * MembersInjectors.injectMembers gives back for it.
 */
public final class CheckParameters_Factory implements Factory<CheckParameters> {
	private final MembersInjector<CheckParameters> checkParametersMembersInjector;

	public CheckParameters_Factory(MembersInjector<CheckParameters> checkParametersMembersInjector) {
		this.checkParametersMembersInjector = checkParametersMembersInjector;
	}

	@Override
	public final CheckParameters get() {
		return MembersInjectors.injectMembers(checkParametersMembersInjector, new CheckParameters());
	}

	public static Factory<CheckParameters> create(MembersInjector<CheckParameters> checkParametersMembersInjector) {
		return new CheckParameters_Factory(checkParametersMembersInjector);
	}
}
