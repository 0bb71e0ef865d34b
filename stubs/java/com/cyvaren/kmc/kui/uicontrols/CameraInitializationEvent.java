// Stands in for the kmc capture SDK's camera event (com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class CameraInitializationEvent extends EventObject {
	public CameraInitializationEvent(Object source) { super(source); }
}
