package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Unlike its raw-typed siblings, this class implements Factory<IDocumentDetector>, so get() returns the
 * detector type directly and needs no separate create method.
 */
public final class DebugDetectorFactory implements Factory<IDocumentDetector> {
  private final DebugDetectorModule module;

  private final Provider<DocumentDetectorDebug> detectorProvider;

  @Override
  public final IDocumentDetector get() {
    // The debug detector is fetched on every call, and the module's result is passed to Preconditions.checkNotNull
    // with the null-return message.
    return Preconditions.checkNotNull(
    module.provideDebugDetector(
      detectorProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public DebugDetectorFactory(DebugDetectorModule module, Provider<DocumentDetectorDebug> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  public static Factory<IDocumentDetector> create(DebugDetectorModule module,
			Provider<DocumentDetectorDebug> detectorProvider) {
    return new DebugDetectorFactory(module, detectorProvider);
  }
}
