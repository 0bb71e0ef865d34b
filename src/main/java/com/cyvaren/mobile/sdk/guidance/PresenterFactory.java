package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

/**
 * Each get() builds a new GuidancePresenter from the current context and bus providers. It then
 * passes that presenter and membersInjector to Uk.aUx and returns the result.
 */
public final class PresenterFactory implements Uf<GuidancePresenter> {
  private final Uh<GuidancePresenter> membersInjector;

  private final Xr<Context> context;

  private final Xr<IBus> bus;

  public PresenterFactory(Uh<GuidancePresenter> membersInjector, Xr<Context> context, Xr<IBus> bus) {
    this.membersInjector = membersInjector;
    this.context = context;
    this.bus = bus;
  }

  @Override
  public final GuidancePresenter get() {
    return provideInstance();
  }

  public final GuidancePresenter provideInstance() {
    // The constructor runs before membersInjector is applied, so view is not yet set during
    // construction.
    return Uk.aUx(membersInjector, new GuidancePresenter(context.get(), bus.get()));
  }

  public static Uf<GuidancePresenter> create(Uh<GuidancePresenter> membersInjector, Xr<Context> context, Xr<IBus> bus) {
    return new PresenterFactory(membersInjector, context, bus);
  }
}
