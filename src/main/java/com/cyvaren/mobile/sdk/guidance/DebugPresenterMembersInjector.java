/*
 * Sets the view field of a DebugPresenter from a provider after the presenter has been
 * constructed, so the view is not yet set while the constructor runs.
 */
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DebugPresenterMembersInjector implements MembersInjector<DebugPresenter> {
  private final Provider<GuidanceView> viewProvider;

  public DebugPresenterMembersInjector(Provider<GuidanceView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public final void injectMembers(DebugPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again for the view.
    instance.view = viewProvider.get();
  }

  public static MembersInjector<DebugPresenter> create(Provider<GuidanceView> viewProvider) {
    return new DebugPresenterMembersInjector(viewProvider);
  }
}
