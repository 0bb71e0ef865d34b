// Stands in for the kmc capture SDK's detection guidance value (com.cyvaren.kmc.ken.engines.data.ZoomGuidance),
// which no registry serves: a plain stand-in with the values the capture SDK reads.
package com.cyvaren.kmc.ken.engines.data;

public enum ZoomGuidance {
	ZOOM_IN, ZOOM_OUT
}
