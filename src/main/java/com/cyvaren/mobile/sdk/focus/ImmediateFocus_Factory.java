/*
 * Dagger factory for ImmediateFocus. Each get() builds a new instance from the provider's bus, and
 * the constructor throws IllegalArgumentException if that bus is null.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmediateFocus_Factory implements Factory<ImmediateFocus> {
  private final Provider<IBus> busProvider;

  public ImmediateFocus_Factory(Provider<IBus> busProvider) {  
    this.busProvider = busProvider;
  }

  @Override
  public ImmediateFocus get() {  
    return new ImmediateFocus(busProvider.get());
  }

  public static Factory<ImmediateFocus> create(Provider<IBus> busProvider) {  
    return new ImmediateFocus_Factory(busProvider);
  }
}
