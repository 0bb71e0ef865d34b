/*
 * Builds a new RttiIdExtractor on each get() call. The image-to-byte-array dependency from its
 * provider goes into the constructor, and member injection is then applied to that instance;
 * nothing is kept between calls.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RttiIdExtractor_Factory implements Factory<RttiIdExtractor> {
	   private final MembersInjector<RttiIdExtractor> provider;
	   private final Provider<IImageToByteArray> imageToByteArrayProvider;

	   public RttiIdExtractor_Factory(MembersInjector<RttiIdExtractor> membersInjector, Provider<IImageToByteArray> imageToByteArrayProvider) {
		      this.provider = membersInjector;
		      this.imageToByteArrayProvider = imageToByteArrayProvider;
	}
  
	@Override
	public final RttiIdExtractor get() {
		   MembersInjector<RttiIdExtractor> injector = this.provider;
		   // The provider is queried once per get(), so whether extractors share an
		   // IImageToByteArray depends on that provider's own scoping.
		   RttiIdExtractor extractor = new RttiIdExtractor(this.imageToByteArrayProvider.get());
		   // Construction comes first, then the instance and injector go to
		   // MembersInjectors.injectMembers; its return value is what get() hands back.
		   return MembersInjectors.injectMembers(injector, extractor);
	   }

	/**
	 * Static equivalent of the constructor, returning the factory typed as Factory.
	 */
	public static Factory<RttiIdExtractor> create(MembersInjector<RttiIdExtractor> membersInjector, Provider<IImageToByteArray> imageToByteArrayProvider) {
		return new RttiIdExtractor_Factory(membersInjector, imageToByteArrayProvider);
	}
}
