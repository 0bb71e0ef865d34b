// Stands in for the kmc capture SDK's detection settings base (com.cyvaren.kmc.ken.engines.data.DetectionSettings),
// which no registry serves: a plain stand-in with no member (none is called).
package com.cyvaren.kmc.ken.engines.data;

public class DetectionSettings {
}
