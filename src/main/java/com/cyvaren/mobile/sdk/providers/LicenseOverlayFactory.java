/*
 * Supplies an ILicenseOverlayView. provideLicenseOverlay takes a LicenseOverlayView from
 * providerProvider, passes it to ProviderModule.provideLicenseOverlay and rejects null, and get()
 * forwards to it. The two fields are final and set once, and nothing is cached between calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LicenseOverlayFactory implements Factory {
  private final ProviderModule module;

  private final Provider<LicenseOverlayView> providerProvider;

  public LicenseOverlayFactory(ProviderModule module,
      Provider<LicenseOverlayView> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * The Object return type stems from the raw Factory. provideLicenseOverlay returns the typed view.
   */
  @Override
  public final Object get() {
    return provideLicenseOverlay();
  }

  /**
   * Each call builds a separate factory. The typed return is an unchecked conversion from the raw
   * Factory.
   */
  public static Factory<ILicenseOverlayView> create(ProviderModule module,
      Provider<LicenseOverlayView> providerProvider) {
    return new LicenseOverlayFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideLicenseOverlay} */
  public final ILicenseOverlayView provideLicenseOverlay() {
    // A null overlay from the module causes NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideLicenseOverlay(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
