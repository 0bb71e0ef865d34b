// Stands in for the kmc capture SDK's document detector (com.cyvaren.kmc.ken.engines.DocumentDetector),
// which no registry serves: a plain detector that detects nothing (the SDK's DetectorModule binds it).
package com.cyvaren.kmc.ken.engines;

public class DocumentDetector implements IDocumentDetector {
}
