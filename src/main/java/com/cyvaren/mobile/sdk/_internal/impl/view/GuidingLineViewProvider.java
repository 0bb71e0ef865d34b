/*
 * Builds GuidingLineView instances for injection. Each get or createInstance call constructs a new
 * GuidingLineView from a fresh Context and passes it with the members injector to
 * MembersInjectors.injectMembers, which returns the view.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that builds a new GuidingLineView from the context provider and passes it with the
 * members injector to MembersInjectors.injectMembers.
 */
public final class GuidingLineViewProvider implements Factory {
  private final MembersInjector<GuidingLineView> viewMembersInjector;
  private final Provider<Context>contextProvider;

  @Override
  public final Object get() {
    return createInstance();
  }

  public GuidingLineViewProvider(MembersInjector<GuidingLineView> viewMembersInjector,
      Provider<Context>contextProvider) {
    this.viewMembersInjector = viewMembersInjector;
    this.contextProvider = contextProvider;
  }

  public final GuidingLineView createInstance() {
    return MembersInjectors.injectMembers(
        viewMembersInjector,
        new GuidingLineView(
            contextProvider.get()));
  }

  /**
   * Static helper that wraps both providers in a new factory.
   */
  public static Factory<GuidingLineView> create(MembersInjector<GuidingLineView> viewMembersInjector,
      Provider<Context>contextProvider) {
    return new GuidingLineViewProvider(viewMembersInjector, contextProvider);
  }
}
