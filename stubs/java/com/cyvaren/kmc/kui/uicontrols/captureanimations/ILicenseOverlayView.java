// Stands in for the kmc capture SDK's licence overlay type (com.cyvaren.kmc.kui.uicontrols.captureanimations.ILicenseOverlayView),
// which no registry serves.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

public interface ILicenseOverlayView {
}
