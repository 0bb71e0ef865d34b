// Stands in for the kmc capture SDK's licence overlay (com.cyvaren.kmc.kui.uicontrols.captureanimations.LicenseOverlayView),
// which no registry serves: a plain view that shows nothing.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.View;

public class LicenseOverlayView extends View implements ILicenseOverlayView {
	public LicenseOverlayView(Context context) { super(context); }
}
