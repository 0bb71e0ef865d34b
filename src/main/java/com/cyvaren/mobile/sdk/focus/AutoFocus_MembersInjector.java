/*
 * Dagger members injector for AutoFocus. injectMembers sets both _bus and cameraController from
 * their providers, while each static helper sets one field. Every call asks the provider again, so
 * whether values are shared depends on the provider.
 */
package com.cyvaren.mobile.sdk.focus;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutoFocus_MembersInjector implements MembersInjector<AutoFocus> {
  private final Provider<IBus> bus;

  private final Provider<CameraController> cameraControllerProvider;

  public AutoFocus_MembersInjector(Provider<IBus> bus, Provider<CameraController> cameraControllerProvider) {  
    this.bus = bus;
    this.cameraControllerProvider = cameraControllerProvider;
  }

  public static MembersInjector<AutoFocus> create(Provider<IBus> bus, Provider<CameraController> cameraControllerProvider) {  
    return new AutoFocus_MembersInjector(bus, cameraControllerProvider);
  }

  @Override
  public void injectMembers(AutoFocus instance) {  
    // A null instance is rejected before any provider is asked; the static helpers have no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces the bus that was passed to the constructor.
    instance._bus = bus.get();
    instance.cameraController = cameraControllerProvider.get();
  }

  public static void injectBus(AutoFocus instance, Provider<IBus> bus) {  
    instance._bus = bus.get();
  }

  public static void injectCameraController(AutoFocus instance, Provider<CameraController> cameraControllerProvider) {  
    instance.cameraController = cameraControllerProvider.get();
  }
}
