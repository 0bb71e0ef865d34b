package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements Factory<IDocumentDetector>, so get() returns the detector directly without an
 * extra create method.
 */
public final class DetectorFactory implements Factory<IDocumentDetector> {
  private final DetectorModule module;

  private final Provider<DocumentDetector> detectorProvider;

  @Override
  public final IDocumentDetector get() {
    // The detector is requested anew on each call. The module's result then passes through Preconditions.checkNotNull
    // with the null-return message.
    return Preconditions.checkNotNull(
    module.provideDetector(
      detectorProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public DetectorFactory(DetectorModule module, Provider<DocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  public static Factory<IDocumentDetector> create(DetectorModule module,
			Provider<DocumentDetector> detectorProvider) {
    return new DetectorFactory(module, detectorProvider);
  }
}
