// Stands in for the kmc capture SDK's document detector role (com.cyvaren.kmc.ken.engines.IDocumentDetector),
// which no registry serves. No detection is rebuilt: the SDK's capture screens only hand it on.
package com.cyvaren.kmc.ken.engines;

public interface IDocumentDetector {
}
