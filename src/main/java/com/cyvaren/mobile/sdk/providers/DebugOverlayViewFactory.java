package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.DebugOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * This class implements the raw Uf, so get() returns Object. create() exposes the same factory
 * typed as Uf<IOverlayView>.
 */
public final class DebugOverlayViewFactory implements Uf {
  private final DebugDetectorModule module;

  private final Xr<DebugOverlayView> overlayProvider;

  @Override
  public final Object get() {
    return createOverlayView();
  }

  public DebugOverlayViewFactory(DebugDetectorModule module, Xr<DebugOverlayView> overlayProvider) {
    this.module = module;
    this.overlayProvider = overlayProvider;
  }

  /**
   * The overlay view is requested from its provider on every call and is not cached here. The
   * module's result goes through nul.aUx with the null-return message.
   */
  public final IOverlayView createOverlayView() {
    return nul.aUx(
    module.provideDebugOverlayView(
      overlayProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IOverlayView> create(DebugDetectorModule module,
			Xr<DebugOverlayView> overlayProvider) {
    return new DebugOverlayViewFactory(module, overlayProvider);
  }
}
