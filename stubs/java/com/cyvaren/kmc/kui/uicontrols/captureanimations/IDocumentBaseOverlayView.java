// Stands in for the kmc capture SDK's capture overlay role (com.cyvaren.kmc.kui.uicontrols.captureanimations.IDocumentBaseOverlayView),
// which no registry serves: a plain stand-in with no member (none is called).
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

public interface IDocumentBaseOverlayView {
}
