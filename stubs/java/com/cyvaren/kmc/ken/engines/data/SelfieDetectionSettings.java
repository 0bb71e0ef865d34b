// Stands in for the kmc capture SDK's selfie detection settings (com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings),
// which no registry serves: IFaceDetector takes it; no member of it is read.
package com.cyvaren.kmc.ken.engines.data;

public class SelfieDetectionSettings {
}
