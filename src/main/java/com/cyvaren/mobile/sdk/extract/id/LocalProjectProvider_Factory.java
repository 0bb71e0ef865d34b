package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.MembersInjectors;

public final class LocalProjectProvider_Factory implements Factory<LocalProjectProvider> {
  private final MembersInjector<LocalProjectProvider> memberInjector;

  private final Provider<Context> contextProvider;

  public LocalProjectProvider_Factory(MembersInjector<LocalProjectProvider> memberInjector,
      Provider<Context> contextProvider) {
    this.memberInjector = memberInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public final LocalProjectProvider get() {
    // Each call builds a new instance from the current context, then passes it with memberInjector
    // to MembersInjectors.injectMembers, so fields not set by the constructor are filled before return.
    return MembersInjectors.injectMembers(
        memberInjector, new LocalProjectProvider(contextProvider.get()));
  }

  public static Factory<LocalProjectProvider> create(
      MembersInjector<LocalProjectProvider> memberInjector,
      Provider<Context> contextProvider) {
    return new LocalProjectProvider_Factory(memberInjector, contextProvider);
  }
}
