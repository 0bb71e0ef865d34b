package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new GuidancePresenter from the current context and bus providers. It then
 * passes that presenter and membersInjector to MembersInjectors.injectMembers and returns the result.
 */
public final class PresenterFactory implements Factory<GuidancePresenter> {
  private final MembersInjector<GuidancePresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<IBus> bus;

  public PresenterFactory(MembersInjector<GuidancePresenter> membersInjector, Provider<Context> context, Provider<IBus> bus) {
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
    return MembersInjectors.injectMembers(membersInjector, new GuidancePresenter(context.get(), bus.get()));
  }

  public static Factory<GuidancePresenter> create(MembersInjector<GuidancePresenter> membersInjector, Provider<Context> context, Provider<IBus> bus) {
    return new PresenterFactory(membersInjector, context, bus);
  }
}
