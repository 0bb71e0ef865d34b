/*
 * Builds FaceRectView instances for injection. Each get or createInstance call constructs a new
 * FaceRectView from a fresh Context and passes it with the members injector to
 * MembersInjectors.injectMembers, which returns the view.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that builds a new FaceRectView from the context provider and passes it with the members
 * injector to MembersInjectors.injectMembers.
 */
public final class FaceRectViewProvider implements Factory {
  private final MembersInjector<FaceRectView> viewMembersInjector;
  private final Provider<Context>contextProvider;

  @Override
  public final Object get() {
    return createInstance();
  }

  public FaceRectViewProvider(MembersInjector<FaceRectView> viewMembersInjector,
      Provider<Context>contextProvider) {
    this.viewMembersInjector = viewMembersInjector;
    this.contextProvider = contextProvider;
  }

  public final FaceRectView createInstance() {
    return MembersInjectors.injectMembers(
        viewMembersInjector,
        new FaceRectView(
            contextProvider.get()));
  }

  /**
   * Static helper that wraps both providers in a new factory.
   */
  public static Factory<FaceRectView> create(MembersInjector<FaceRectView> viewMembersInjector,
      Provider<Context>contextProvider) {
    return new FaceRectViewProvider(viewMembersInjector, contextProvider);
  }
}
