/*
 * Dagger members injector for TimedContinuousFocus. injectMembers and the static injectBus each
 * replace the constructor's _bus with the provider's value.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimedContinuousFocus_MembersInjector implements MembersInjector<TimedContinuousFocus> {
  private final Provider<IBus> bus;

  public TimedContinuousFocus_MembersInjector(Provider<IBus> bus) {  
    this.bus = bus;
  }

  public static MembersInjector<TimedContinuousFocus> create(Provider<IBus> bus) {  
    return new TimedContinuousFocus_MembersInjector(bus);
  }

  @Override
  public void injectMembers(TimedContinuousFocus instance) {  
    // A null instance fails before the provider is used; injectBus has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._bus = bus.get();
  }

  public static void injectBus(TimedContinuousFocus instance, Provider<IBus> bus) {  
    instance._bus = bus.get();
  }
}
