// Stands in for the kmc capture SDK's passport detector role (com.cyvaren.kmc.ken.engines.IPassportDetector),
// which no registry serves. No detection is rebuilt: the passport capture screen only hands it on.
package com.cyvaren.kmc.ken.engines;

public interface IPassportDetector extends IDocumentDetector {
}
