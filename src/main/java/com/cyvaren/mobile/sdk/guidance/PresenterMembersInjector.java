package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;

import app.ui.Uh;
import app.ui.Xr;

/**
 * Sets view on a GuidancePresenter from viewProvider, asking the provider again on every call.
 */
public final class PresenterMembersInjector implements Uh<GuidancePresenter> {
  private final Xr<GuidanceView> viewProvider;

  public PresenterMembersInjector(Xr<GuidanceView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public final void injectMembers(GuidancePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.view = viewProvider.get();
  }

  public static Uh<GuidancePresenter> create(Xr<GuidanceView> viewProvider) {
    return new PresenterMembersInjector(viewProvider);
  }

  /**
   * Unlike injectMembers, a null instance is not checked and fails with a plain
   * NullPointerException.
   */
  public static void injectView(GuidancePresenter instance, Xr<GuidanceView> viewProvider) {
    instance.view = viewProvider.get();
  }
}
