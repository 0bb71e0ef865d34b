/*
 * Wraps one ProviderModule method so the injection graph can ask for it repeatedly. get() forwards
 * to provideConstraint, which queries providerProvider again each time and passes the result to
 * the module.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.constraint.ConstraintPipeline;
import com.cyvaren.mobile.sdk._internal.impl.ImageCaptureViewConstraintPipeline;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a ConstraintPipeline by passing the ImageCaptureViewConstraintPipeline from providerProvider to
 * module.provideConstraintPipeline.
 */
public final class ConstraintFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageCaptureViewConstraintPipeline> providerProvider;

  public ConstraintFactory(ProviderModule module,
      Provider<ImageCaptureViewConstraintPipeline> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideConstraint();
  }

  /**
   * Typed as Factory<ConstraintPipeline> while the class implements Factory raw, so the typed view
   * comes only through this method's declared return type.
   */
  public static Factory<ConstraintPipeline> create(ProviderModule module,
      Provider<ImageCaptureViewConstraintPipeline> providerProvider) {
    return new ConstraintFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideConstraintPipeline} */
  public final ConstraintPipeline provideConstraint() {
    // A null from provideConstraintPipeline raises NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(module.provideConstraintPipeline(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
