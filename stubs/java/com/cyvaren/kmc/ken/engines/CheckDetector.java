// Stands in for the kmc capture SDK's cheque detector (com.cyvaren.kmc.ken.engines.CheckDetector),
// which no registry serves: a plain detector that detects nothing.
package com.cyvaren.kmc.ken.engines;

public class CheckDetector implements ICheckDetector {
}
