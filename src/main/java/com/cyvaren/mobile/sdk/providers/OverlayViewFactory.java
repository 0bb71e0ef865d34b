package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() hands back the same factory
 * typed as Factory<IOverlayView>.
 */
public final class OverlayViewFactory implements Factory {
  private final DetectorModule module;

  private final Provider<DetectorOverlayView> overlayProvider;

  @Override
  public final Object get() {
    return createOverlayView();
  }

  public OverlayViewFactory(DetectorModule module, Provider<DetectorOverlayView> overlayProvider) {
    this.module = module;
    this.overlayProvider = overlayProvider;
  }

  /**
   * The detector overlay is pulled from its provider on every call. The module's result goes to
   * Preconditions.checkNotNull with the null-return message.
   */
  public final IOverlayView createOverlayView() {
    return Preconditions.checkNotNull(
    module.provideOverlayView(
      overlayProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOverlayView> create(DetectorModule module,
			Provider<DetectorOverlayView> overlayProvider) {
    return new OverlayViewFactory(module, overlayProvider);
  }
}
