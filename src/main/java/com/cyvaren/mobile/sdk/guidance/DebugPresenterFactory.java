package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new DebugPresenter from the current context and bus providers. It then
 * passes that presenter and membersInjector to MembersInjectors.injectMembers and returns the result.
 */
public final class DebugPresenterFactory implements Factory<DebugPresenter> {
  private final MembersInjector<DebugPresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<IBus> bus;

  public DebugPresenterFactory(MembersInjector<DebugPresenter> membersInjector, Provider<Context> context, Provider<IBus> bus) {
    this.membersInjector = membersInjector;
    this.context = context;
    this.bus = bus;
  }

  @Override
  public final DebugPresenter get() {
    return provideInstance();
  }

  public final DebugPresenter provideInstance() {
    // The constructor runs before membersInjector is applied, so view is not yet set during
    // construction.
    return MembersInjectors.injectMembers(membersInjector, new DebugPresenter(context.get(), bus.get()));
  }

  public static Factory<DebugPresenter> create(MembersInjector<DebugPresenter> membersInjector, Provider<Context> context, Provider<IBus> bus) {
    return new DebugPresenterFactory(membersInjector, context, bus);
  }
}
