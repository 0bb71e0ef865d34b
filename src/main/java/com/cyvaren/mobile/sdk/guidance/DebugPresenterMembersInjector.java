package com.cyvaren.mobile.sdk.guidance;

import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;

import app.ui.Uh;
import app.ui.Xr;

/**
 * Sets view on a DebugPresenter from viewProvider, asking the provider again on every call.
 */
public final class DebugPresenterMembersInjector implements Uh<DebugPresenter> {
  private final Xr<GuidanceView> viewProvider;

  public DebugPresenterMembersInjector(Xr<GuidanceView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public final void injectMembers(DebugPresenter instance) {
    // A null instance fails here with a clear message instead of a bare NullPointerException on
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.view = viewProvider.get();
  }

  public static Uh<DebugPresenter> create(Xr<GuidanceView> viewProvider) {
    return new DebugPresenterMembersInjector(viewProvider);
  }
}
