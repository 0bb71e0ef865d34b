/*
 * Builds RttiPassportExtractor objects when asked. Each get first takes an IImageToByteArray from
 * its provider and calls the constructor with it, then passes the new object through the
 * membersInjector to set any injectable fields. The object returned by
 * MembersInjectors.injectMembers is what the caller receives.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.MembersInjectors;

public final class RttiPassportExtractor_Factory implements Factory<RttiPassportExtractor> {
  private final MembersInjector<RttiPassportExtractor> membersInjector;
  private final Provider<IImageToByteArray> imageToByteArray;

  public RttiPassportExtractor_Factory(MembersInjector<RttiPassportExtractor> membersInjector, Provider<IImageToByteArray> imageToByteArray) {
    this.membersInjector = membersInjector;
    this.imageToByteArray = imageToByteArray;
  }

  @Override
  public RttiPassportExtractor get() {
    // Construction happens before member injection, so the injector always gets a fully
    // constructed extractor.
    return MembersInjectors.injectMembers(membersInjector, new RttiPassportExtractor(imageToByteArray.get()));
  }

  public static Factory<RttiPassportExtractor> create(MembersInjector<RttiPassportExtractor> membersInjector, Provider<IImageToByteArray> imageToByteArray) {
    return new RttiPassportExtractor_Factory(membersInjector, imageToByteArray);
  }
}
