/*
 * Builds CaptureView instances for injection. Each get or createInstance call takes a fresh
 * Context and ViewHolder from the providers, constructs a new CaptureView with them and passes it,
 * together with the members injector, to MembersInjectors.injectMembers, which returns the view
 * for use.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.view.ViewHolder;

import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that builds a new CaptureView from the context and ViewHolder providers, then hands it
 * with the members injector to MembersInjectors.injectMembers.
 */
public final class ContextViewProvider implements Factory {
  private final MembersInjector<CaptureView> viewMembersInjector;
  private final Provider<Context>contextProvider;
  private final Provider<ViewHolder>settingsProvider;

  @Override
  public final Object get() {
    return createInstance();
  }

  public ContextViewProvider(MembersInjector<CaptureView> viewMembersInjector,
      Provider<Context>contextProvider,
      Provider<ViewHolder>settingsProvider) {
    this.viewMembersInjector = viewMembersInjector;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * The ViewHolder from settingsProvider becomes the view's second constructor argument; field
   * injection happens only after construction.
   */
  public final CaptureView createInstance() {
    return MembersInjectors.injectMembers(
        viewMembersInjector,
        new CaptureView(
            contextProvider.get(), 
            settingsProvider.get()));
  }

  /**
   * Static helper that wraps the three providers in a new factory.
   */
  public static Factory<CaptureView> create(MembersInjector<CaptureView> viewMembersInjector,
      Provider<Context>contextProvider,
      Provider<ViewHolder>settingsProvider) {
    return new ContextViewProvider(viewMembersInjector, contextProvider, settingsProvider);
  }
}
