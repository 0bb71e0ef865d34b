// Stands in for the kmc capture SDK's camera event (com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventObject;

public class CameraInitializationFailedEvent extends EventObject {
	public CameraInitializationFailedEvent(Object source) { super(source); }
}
