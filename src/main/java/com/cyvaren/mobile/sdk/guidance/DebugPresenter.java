/*
 * Extends the guidance presenter for debugging. Besides the normal processing, it draws the
 * detected bounds and focus areas. For every preview frame it also shows the processing frequency,
 * average processing time, camera size, focus state and stability on a DebugOverlayView. Focus
 * data arrives as bus events. The debug detector and overlay are kept only when the base setters
 * receive those specific types, and nothing extra is drawn until a DebugOverlayView has been set.
 * The bus registrations made in the constructor are undone in destroy.
 */
package com.cyvaren.mobile.sdk.guidance;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.gpu.GPUSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.event.FocusChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SetFocusAreasRequestBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.view.DebugOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;

import java.util.Locale;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

/**
 * Guidance presenter that additionally shows the detected bounds, focus areas
 * and frame processing statistics on a debug overlay view.
 */
public class DebugPresenter extends GuidancePresenter {
    /**
     * Start of the current statistics window; zero means no frame has been timed yet.
     */
    private long windowStartMillis = 0;
    private long totalProcessingMillis = 0;
    private int frameCount = 0;

    private DocumentDetectorDebug debugDetector = null;
    private DebugOverlayView overlayView = null;

    /**
     * Last computed window values; they are shown on every frame and change only when a window
     * closes.
     */
    private int processingFrequency = 0;
    private double averageProcessingMillis = 0;

    private boolean focused;
    /**
     * Latest focus-areas request from the bus; it is null until the first one arrives and is
     * passed as is to the overlay.
     */
    private SetFocusAreasRequestBusEvent focusAreas;
    private IBus _bus;

    @Inject
    public DebugPresenter(Context context, IBus bus) {
        super(context, bus);
        // Clears the shared GPU setting, so the debug bitmap in onPreviewFrame stays off unless it
        // is set to true elsewhere.
        GPUSettings.getSettings().showProcessedImageAndBounds = false;
        _bus = bus;
        _bus.register(this);
        _bus.register(stabilityMonitor);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Must mirror the two registrations made in the constructor.
        _bus.unregister(this);
        _bus.unregister(stabilityMonitor);
    }

    @Subscribe
    public void onSetFocusAreasRequest(SetFocusAreasRequestBusEvent event) {
        focusAreas = event;
    }

    @Subscribe
    public void onFocusStateChanged(FocusChangedEvent event) {
        focused = event.focused;
    }

    @Override
    public void setDetector(IDocumentDetector detector) {
        super.setDetector(detector);

        // Other detector types leave debugDetector unchanged.
        if (detector instanceof DocumentDetectorDebug) {
            this.debugDetector = (DocumentDetectorDebug)detector;
        }
    }

    @Override
    public void setOverlayView(IOverlayView entity) {
        super.setOverlayView(entity);

        if (entity instanceof DebugOverlayView) {
            this.overlayView = (DebugOverlayView)entity;
        }
    }

    @Override
    protected void drawOverlay() {
        super.drawOverlay();

        if (overlayView == null) {
            return;
        }

        synchronized (_lock) {
            overlayView.showDetectedBounds(frame.getBounds(), frame.getWidth(), frame.getHeight());
            overlayView.showFocusAreas(focusAreas, focused);
        }
    }

    @Override
    public void onPreviewFrame(PreviewFrameEvent args) {
        // The timed span covers the base frame processing and the optional debug bitmap.
        long startTime = System.currentTimeMillis();
        if (windowStartMillis == 0) {
            windowStartMillis = startTime;
        }

        super.onPreviewFrame(args);

        if (this.debugDetector != null && this.debugDetector.getGpuDocumentDetector() != null
                && GPUSettings.getSettings().showProcessedImageAndBounds && overlayView != null) {
            overlayView.showDebugBitmap(debugDetector.getGpuDocumentDetector().getBitmap(args.getRotation()));
        }

        long endTime = System.currentTimeMillis();
        frameCount++;
        totalProcessingMillis += (endTime - startTime);

        long elapsedTime = endTime - windowStartMillis;

        // Statistics are recomputed and reset once at least two seconds have passed
        if (elapsedTime >= 2000 && overlayView != null) {

            // Example: 50 frames over 2500 ms give 50 * 1000 / 2500 = 20 frames per second, and
            // 400 ms of total processing gives an average of 8.00 ms. Without an overlay the
            // window is never closed and keeps growing.
            processingFrequency = (int) ((((float)frameCount) * 1000)/elapsedTime);
            averageProcessingMillis = ((double)totalProcessingMillis)/frameCount;

            windowStartMillis = endTime;
            frameCount = 0;
            totalProcessingMillis = 0;

        }

        if (overlayView != null) {
            overlayView.showDebugData("Processing frequency: " + processingFrequency,
                    "Camera: " + args.getWidth() + " x " + args.getHeight(),
                    "Avg Processing Time: " + String.format(Locale.US, "%.2f", averageProcessingMillis) + " ms",
                    "Focused: " + focused,
                    "Stability: " + stabilityMonitor.getStability());
        }
    }
}
