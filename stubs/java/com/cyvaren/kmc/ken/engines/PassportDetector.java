// Stands in for the kmc capture SDK's passport detector (com.cyvaren.kmc.ken.engines.PassportDetector),
// which no registry serves: a plain detector that detects nothing.
package com.cyvaren.kmc.ken.engines;

public class PassportDetector implements IPassportDetector {
}
