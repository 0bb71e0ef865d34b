// Stands in for the kmc capture SDK's cheque detector role (com.cyvaren.kmc.ken.engines.ICheckDetector),
// which no registry serves. No detection is rebuilt: the cheque capture screen only hands it on.
package com.cyvaren.kmc.ken.engines;

public interface ICheckDetector extends IDocumentDetector {
}
