/*
 * Fills the base64Decoder field of an IdWorkflowActivity with a Person from the supplied Provider.
 * The same assignment is reachable through the injectMembers instance method or the static helper.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.impl.Person;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IdWorkflowActivity_MembersInjector implements MembersInjector<IdWorkflowActivity> {
	   private final Provider<Person> sdkImplProvider;

	   public static MembersInjector<IdWorkflowActivity> create(Provider<Person> sdkImplProvider) {
	      return new IdWorkflowActivity_MembersInjector(sdkImplProvider);
   }

	   public IdWorkflowActivity_MembersInjector(Provider<Person> sdkImplProvider) {
		   this.sdkImplProvider = sdkImplProvider;   
	}  

	@Override
	public final void injectMembers(IdWorkflowActivity activity) {
		// A null activity is rejected before the provider is asked for anything.
		if(activity == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
		      activity.base64Decoder = this.sdkImplProvider.get();
		   }
	}

	/**
	 * Unlike injectMembers, there is no null check here, so a null activity ends in a
	 * NullPointerException on the field write.
	 */
	public static void inject_base64Decoder(IdWorkflowActivity activity, Provider<Person> provider) {
		activity.base64Decoder = provider.get();

	}
}
