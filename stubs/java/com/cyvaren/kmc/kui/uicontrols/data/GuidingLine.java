// Stands in for the kmc capture SDK's guiding line setting (com.cyvaren.kmc.kui.uicontrols.data.GuidingLine),
// which no registry serves: none, or a line along the long (LANDSCAPE) or short (PORTRAIT) side.
package com.cyvaren.kmc.kui.uicontrols.data;

public enum GuidingLine {
	OFF,
	LANDSCAPE,
	PORTRAIT
}
