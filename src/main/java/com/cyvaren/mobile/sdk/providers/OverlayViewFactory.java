package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * This class implements the raw Uf, so get() returns Object. create() hands back the same factory
 * typed as Uf<IOverlayView>.
 */
public final class OverlayViewFactory implements Uf {
  private final DetectorModule module;

  private final Xr<DetectorOverlayView> overlayProvider;

  @Override
  public final Object get() {
    return createOverlayView();
  }

  public OverlayViewFactory(DetectorModule module, Xr<DetectorOverlayView> overlayProvider) {
    this.module = module;
    this.overlayProvider = overlayProvider;
  }

  /**
   * The detector overlay is pulled from its provider on every call. The module's result goes to
   * nul.aUx with the null-return message.
   */
  public final IOverlayView createOverlayView() {
    return nul.aUx(
    module.provideOverlayView(
      overlayProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IOverlayView> create(DetectorModule module,
			Xr<DetectorOverlayView> overlayProvider) {
    return new OverlayViewFactory(module, overlayProvider);
  }
}
