// Stands in for the kmc capture SDK's passport detection settings (com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings),
// which no registry serves: the document settings, with their defaults.
package com.cyvaren.kmc.ken.engines.data;

public class PassportDetectionSettings extends DocumentDetectionSettings {
}
