package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.DebugOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() exposes the same factory
 * typed as Factory<IOverlayView>.
 */
public final class DebugOverlayViewFactory implements Factory {
  private final DebugDetectorModule module;

  private final Provider<DebugOverlayView> overlayProvider;

  @Override
  public final Object get() {
    return createOverlayView();
  }

  public DebugOverlayViewFactory(DebugDetectorModule module, Provider<DebugOverlayView> overlayProvider) {
    this.module = module;
    this.overlayProvider = overlayProvider;
  }

  /**
   * The overlay view is requested from its provider on every call and is not cached here. The
   * module's result goes through Preconditions.checkNotNull with the null-return message.
   */
  public final IOverlayView createOverlayView() {
    return Preconditions.checkNotNull(
    module.provideDebugOverlayView(
      overlayProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOverlayView> create(DebugDetectorModule module,
			Provider<DebugOverlayView> overlayProvider) {
    return new DebugOverlayViewFactory(module, overlayProvider);
  }
}
