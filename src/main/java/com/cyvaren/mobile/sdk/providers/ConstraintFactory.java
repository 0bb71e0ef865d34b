package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.constraint.ConstraintPipeline;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureViewConstraintPipeline;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a ConstraintPipeline by passing the ImageCaptureViewConstraintPipeline from providerProvider to
 * module.provideConstraintPipeline.
 */
public final class ConstraintFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ImageCaptureViewConstraintPipeline> providerProvider;

  public ConstraintFactory(ProviderModule module,
      Xr<ImageCaptureViewConstraintPipeline> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideConstraint();
  }

  public static Uf<ConstraintPipeline> create(ProviderModule module,
      Xr<ImageCaptureViewConstraintPipeline> providerProvider) {
    return new ConstraintFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideConstraintPipeline} */
  public final ConstraintPipeline provideConstraint() {
    // No result is kept: each call runs the module method again after calling
    // providerProvider.get() again.
    return nul.aUx(module.provideConstraintPipeline(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
