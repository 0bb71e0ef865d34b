// Stands in for the kmc capture SDK's page detection mode (com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols.data;

public enum PageDetectMode { OFF, CONTINUOUS, AUTOMATIC }
