package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Unlike its raw-typed siblings, this class implements Uf<IDocumentDetector>, so get() returns the
 * detector type directly and needs no separate create method.
 */
public final class DebugDetectorFactory implements Uf<IDocumentDetector> {
  private final DebugDetectorModule module;

  private final Xr<DocumentDetectorDebug> detectorProvider;

  @Override
  public final IDocumentDetector get() {
    // The debug detector is fetched on every call, and the module's result is passed to nul.aUx
    // with the null-return message.
    return nul.aUx(
    module.provideDebugDetector(
      detectorProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public DebugDetectorFactory(DebugDetectorModule module, Xr<DocumentDetectorDebug> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  public static Uf<IDocumentDetector> create(DebugDetectorModule module,
			Xr<DocumentDetectorDebug> detectorProvider) {
    return new DebugDetectorFactory(module, detectorProvider);
  }
}
