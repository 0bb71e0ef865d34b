package com.cyvaren.mobile.sdk.capture.id;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;

public final class IdParameters_Factory implements Factory<IdParameters> {
	   private final MembersInjector<IdParameters> provider;
  
	   
	public IdParameters_Factory(MembersInjector<IdParameters> membersInjector) {
		 this.provider = membersInjector;
	}

	@Override
	public final IdParameters get() {
	      // Builds a new IdParameters on every call and returns whatever
	      // MembersInjectors.injectMembers gives back for it and the injector.
	      return MembersInjectors.injectMembers(this.provider, new IdParameters());
	}

	public static Factory<IdParameters> create(MembersInjector<IdParameters> membersInjector) {
	      return new IdParameters_Factory(membersInjector);
   }
}
