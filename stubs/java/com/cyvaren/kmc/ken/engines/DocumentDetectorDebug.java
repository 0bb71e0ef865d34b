// Stands in for the kmc capture SDK's debugging document detector (com.cyvaren.kmc.ken.engines.DocumentDetectorDebug),
// which no registry serves: a plain detector that detects nothing and has no GPU detector (the SDK's
// DebugDetectorModule binds it).
package com.cyvaren.kmc.ken.engines;

import com.cyvaren.kmc.ken.engines.gpu.GpuDocumentDetector;

public class DocumentDetectorDebug extends DocumentDetector {
    public GpuDocumentDetector getGpuDocumentDetector() { return null; }
}
