/*
 * Assigns an IJsonExactionHelper to the jsonExactionHelper field of a RttiJsonPassport object that
 * already exists, through the injectMembers instance method or the static
 * inject_jsonExactionHelper helper. Each call fetches a value from the provider, so how often a
 * helper is created is up to the provider.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RttiJsonPassport_MembersInjector implements MembersInjector<RttiJsonPassport> {
  private final Provider<IJsonExactionHelper> jsonExactionHelper;

  public RttiJsonPassport_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelper = jsonExactionHelperProvider;
  }

  public static MembersInjector<RttiJsonPassport> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new RttiJsonPassport_MembersInjector(jsonExactionHelperProvider);
  }

  @Override
  public void injectMembers(RttiJsonPassport instance) {
    // The null check comes first, so the provider is not consulted for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jsonExactionHelper = jsonExactionHelper.get();
  }

  /**
   * Uses the provider passed in, not the field, and has no null check of its own.
   */
  public static void inject_jsonExactionHelper(
      RttiJsonPassport instance, Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    instance.jsonExactionHelper = jsonExactionHelperProvider.get();
  }
}
