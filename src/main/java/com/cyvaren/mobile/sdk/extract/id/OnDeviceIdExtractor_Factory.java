/*
 * Builds OnDeviceIdExtractor instances for Dagger. get() takes a Context and an IProjectProvider
 * from their providers and passes them to the constructor. It then runs the members injector on
 * the new object, so the object's field-injected dependencies are set before it is returned.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDeviceIdExtractor_Factory implements Factory<OnDeviceIdExtractor> {
  private final MembersInjector<OnDeviceIdExtractor> membersInjector;
  private final Provider<Context> context;
  private final Provider<IProjectProvider> projectProvider;

  public OnDeviceIdExtractor_Factory(MembersInjector<OnDeviceIdExtractor> membersInjector, Provider<Context> context, Provider<IProjectProvider> projectProvider) {
    this.membersInjector = membersInjector;
    this.context = context;
    this.projectProvider = projectProvider;
  }

  @Override
  public final OnDeviceIdExtractor get() {
    // Injection runs after construction, so field-injected members are not yet available inside
    // the constructor.
    return MembersInjectors.injectMembers(membersInjector, new OnDeviceIdExtractor(context.get(), projectProvider.get()));
  }

  public static Factory<OnDeviceIdExtractor> create(MembersInjector<OnDeviceIdExtractor> membersInjector, Provider<Context> context, Provider<IProjectProvider> projectProvider) {
    return new OnDeviceIdExtractor_Factory(membersInjector, context, projectProvider);
  }
}
