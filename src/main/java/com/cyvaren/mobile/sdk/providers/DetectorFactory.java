package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * This class implements Uf<IDocumentDetector>, so get() returns the detector directly without an
 * extra create method.
 */
public final class DetectorFactory implements Uf<IDocumentDetector> {
  private final DetectorModule module;

  private final Xr<DocumentDetector> detectorProvider;

  @Override
  public final IDocumentDetector get() {
    // The detector is requested anew on each call. The module's result then passes through nul.aUx
    // with the null-return message.
    return nul.aUx(
    module.provideDetector(
      detectorProvider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public DetectorFactory(DetectorModule module, Xr<DocumentDetector> detectorProvider) {
    this.module = module;
    this.detectorProvider = detectorProvider;
  }

  public static Uf<IDocumentDetector> create(DetectorModule module,
			Xr<DocumentDetector> detectorProvider) {
    return new DetectorFactory(module, detectorProvider);
  }
}
