// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.impl.view.GuidanceView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import javax.inject.Inject;

/**
 * Presents the capture guidance on its view (PresenterFactory's): it holds the context, the SDK's
 * bus and the injected guidance view, the detector and overlay it is given, and the last detection
 * frame (read under _lock); each preview frame redraws the overlay. The stability monitor is the
 * debug presenter's (it registers it on the bus).
 */
public class GuidancePresenter implements CaptureController {
    private final Context context;
    private final IBus bus;
    @Inject
    GuidanceView view;
    protected final Object _lock = new Object();
    protected DetectionFrame frame = new DetectionFrame();
    protected final StabilityMonitor stabilityMonitor = new StabilityMonitor();
    private IDocumentDetector detector;
    private IOverlayView overlayView;

    public GuidancePresenter(Context context, IBus bus) {
        this.context = context;
        this.bus = bus;
    }

    public void destroy() {
    }

    public void setDetector(IDocumentDetector detector) {
        this.detector = detector;
    }

    public void setOverlayView(IOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    protected void drawOverlay() {
    }

    public void onPreviewFrame(PreviewFrameEvent args) {
        drawOverlay();
    }
}
