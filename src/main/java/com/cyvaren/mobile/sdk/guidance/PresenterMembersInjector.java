/*
 * Sets the view field of a GuidancePresenter from a provider once the presenter has been
 * constructed.
 */
package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector<GuidancePresenter> {
  private final Provider<GuidanceView> viewProvider;

  public PresenterMembersInjector(Provider<GuidanceView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public final void injectMembers(GuidancePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again for the view.
    instance.view = viewProvider.get();
  }

  public static MembersInjector<GuidancePresenter> create(Provider<GuidanceView> viewProvider) {
    return new PresenterMembersInjector(viewProvider);
  }

  /**
   * Unlike injectMembers, this skips the null check, so a null instance fails with a plain
   * NullPointerException from the field write.
   */
  public static void injectView(GuidancePresenter instance, Provider<GuidanceView> viewProvider) {
    instance.view = viewProvider.get();
  }
}
