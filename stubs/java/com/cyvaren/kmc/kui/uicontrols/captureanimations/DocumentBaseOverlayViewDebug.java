// Stands in for the kmc capture SDK's debug capture overlay (com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentBaseOverlayViewDebug),
// which no registry serves: a plain view that draws nothing.
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.view.View;

public class DocumentBaseOverlayViewDebug extends View implements IDocumentBaseOverlayView {
	public DocumentBaseOverlayViewDebug(Context context) {
		super(context);
	}
}
