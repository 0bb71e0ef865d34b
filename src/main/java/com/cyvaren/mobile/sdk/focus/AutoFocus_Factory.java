/*
 * Dagger factory that builds an AutoFocus from the bus in busProvider, then runs membersInjector
 * on it, so field injection replaces _bus and supplies cameraController after the constructor's
 * null check.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AutoFocus_Factory implements Factory<AutoFocus> {
  private final MembersInjector<AutoFocus> membersInjector;

  private final Provider<IBus> busProvider;

  public AutoFocus_Factory(MembersInjector<AutoFocus> membersInjector, Provider<IBus> busProvider) {  
    this.membersInjector = membersInjector;
    this.busProvider = busProvider;
  }

  @Override
  public AutoFocus get() {  
    // The bus is requested here and again through the members injector's own provider.
    return MembersInjectors.injectMembers(membersInjector, new AutoFocus(busProvider.get()));
  }

  public static Factory<AutoFocus> create(MembersInjector<AutoFocus> membersInjector, Provider<IBus> busProvider) {  
    return new AutoFocus_Factory(membersInjector, busProvider);
  }
}
