package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView;
import com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields an ILicenseOverlayView by passing the LicenseOverlayView from providerProvider to
 * module.provideLicenseOverlay.
 */
public final class LicenseOverlayFactory implements Uf {
  private final ProviderModule module;

  private final Xr<LicenseOverlayView> providerProvider;

  public LicenseOverlayFactory(ProviderModule module,
      Xr<LicenseOverlayView> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * The Object return type stems from the raw Uf. provideLicenseOverlay returns the typed view.
   */
  @Override
  public final Object get() {
    return provideLicenseOverlay();
  }

  public static Uf<ILicenseOverlayView> create(ProviderModule module,
      Xr<LicenseOverlayView> providerProvider) {
    return new LicenseOverlayFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideLicenseOverlay} */
  public final ILicenseOverlayView provideLicenseOverlay() {
    return nul.aUx(module.provideLicenseOverlay(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
