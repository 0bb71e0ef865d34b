/*
 * Dagger members injector for ContinuousFocus. injectMembers and the static injectBus both replace
 * _bus with the provider's value, overriding the bus given to the constructor.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContinuousFocus_MembersInjector implements MembersInjector<ContinuousFocus> {
  private final Provider<IBus> bus;

  public ContinuousFocus_MembersInjector(Provider<IBus> bus) {  
    this.bus = bus;
  }

  public static MembersInjector<ContinuousFocus> create(Provider<IBus> bus) {  
    return new ContinuousFocus_MembersInjector(bus);
  }

  @Override
  public void injectMembers(ContinuousFocus instance) {  
    // A null instance is rejected before the provider is asked; injectBus has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._bus = bus.get();
  }

  public static void injectBus(ContinuousFocus instance, Provider<IBus> bus) {  
    instance._bus = bus.get();
  }
}
