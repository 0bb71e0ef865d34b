/*
 * Runs page detection on preview frames, posts the outcome on the bus and acts as a chain link.
 * Flags fed by bus handlers decide in shouldDetect whether detection runs. On success, the four
 * corners become a bounding tetragon turned to match the frame rotation, which is posted with the
 * rotated processed image in a PageDetectedEvent, and the link passes. Otherwise an empty
 * PageDetectedEvent is posted, and the link passes only when detection mode is OFF.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.kui.uicontrols.Utility;
import com.cyvaren.kmc.kui.uicontrols.data.PageDetectMode;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.AutoDetectChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraCallbackEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.LevelChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectModeChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageThresholdChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ReadyChangedEvent;
import com.cyvaren.mobile.sdk.detection.ReaderSession;

import java.util.Vector;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class PageDetectionConstraint implements ICaptureConstraint {

    private final IBus _bus;

    private final ReaderSession detector;

    /**
     * Until a PageDetectModeChangedEvent arrives, the mode is OFF, so no detection runs and every
     * frame passes this link.
     */
    private PageDetectMode detectMode = PageDetectMode.OFF;
    private boolean autoDetectEnabled;
    private boolean detectionPaused;
    private boolean levelOk;
    private boolean previewActive;

    private ICaptureConstraint nextConstraint;

    @Inject
    public PageDetectionConstraint(IBus bus, ReaderSession detector) {
        _bus = bus;
        bus.register(this);
        this.detector = detector;
    }


    @java.lang.Override
    public boolean isMet(PreviewImageReadyBusEvent state) {
        ICaptureConstraint next = nextConstraint;

        // This default lets OFF mode pass without a page. Every other mode needs a page detected
        // on this frame.
        boolean result = detectMode == PageDetectMode.OFF;
        // 17 is the NV21 preview image format
        if (shouldDetect() && detector.detect(state.imageData, 17, state.width, state.height)) {
            BoundingTetragon bounds;
            int displayRotation = state.rotation;
            int width = state.width, height = state.height;
            // Four corners are read by index, so a vector holding fewer than four throws from
            // Vector.get.
            Vector<Point> points = detector.getCorners();
            bounds = new BoundingTetragon(
                    points.get(0),
                    points.get(1),
                    points.get(2),
                    points.get(3));
            // Each turn accepts its positive and negative forms, so 90 and -270 both rotate RIGHT.
            // Any other value, such as 45, leaves the bounds as detected. The unrotated frame
            // width and height are passed.
            switch (displayRotation) {
                case 0:
                    break;
                case 90:
                case -270:
                    bounds.rotate(width, height, BoundingTetragon.Rotation.RIGHT);
                    break;
                case 180:
                case -180:
                    bounds.rotate(width, height, BoundingTetragon.Rotation.FLIP);
                    break;
                case 270:
                case -90:
                    bounds.rotate(width, height, BoundingTetragon.Rotation.LEFT);
                    break;
                default:
                    break;
            }

            // The processed image is rotated by the same frame rotation, so it shares the
            // orientation of the bounds.
            final Bitmap rotatedBitmap = Utility.Rotate(detector.getProcessedImage(), state.rotation);
            PageDetectedEvent pageDetected = new PageDetectedEvent(rotatedBitmap, bounds);
            // Copying the frame state lets ImageCaptureConstraint skip pages from frames marked
            // ignored.
            pageDetected.state = state.state;
            _bus.post(pageDetected);
            result = true;
        } else {
            // An empty event is posted for every frame without a page, including in OFF mode and
            // when detection is skipped.
            _bus.post(new PageDetectedEvent());
        }

        // Later links are asked only when this link passes.
        return result && (next == null || next.isMet(state));
    }

    private boolean shouldDetect() {
        // && binds tighter, so CONTINUOUS alone is enough, while AUTOMATIC also needs auto-detect
        // on, level, an active preview and no pause.
        return detectMode == PageDetectMode.CONTINUOUS ||
                detectMode == PageDetectMode.AUTOMATIC && autoDetectEnabled && levelOk
                        && previewActive && !detectionPaused;
    }

    @java.lang.Override
    public void setNext(ICaptureConstraint next) {
        nextConstraint = next;
    }

    /**
     * Handle {@link PageDetectModeChangedEvent} event.
     *
     * @param event {@link PageDetectModeChangedEvent} instance
     */
    @Subscribe
    public void onDetectModeChanged(PageDetectModeChangedEvent event) {
        detectMode = event.mode;
    }

    /**
     * Handle {@link LevelChangedEvent} event.
     *
     * @param event {@link LevelChangedEvent} instance
     */
    @Subscribe
    public void onLevelChanged(LevelChangedEvent event) {
        levelOk = event.level;
    }

    /**
     * Handle {@link AutoDetectChangedEvent} event.
     *
     * @param event {@link AutoDetectChangedEvent} instance
     */
    @Subscribe
    public void onAutoDetectChanged(AutoDetectChangedEvent event) {
        autoDetectEnabled = event.enabled;
    }

    /**
     * Handle {@link CameraCallbackEvent} event.
     *
     * @param event {@link CameraCallbackEvent} instance
     */
    @Subscribe
    public void onCameraStarted(CameraCallbackEvent event) {
        // Pausing holds off AUTOMATIC detection until the next ReadyChangedEvent. CONTINUOUS
        // detection is unaffected.
        detectionPaused = true;
    }

    /**
     * Handle {@link ReadyChangedEvent} event.
     *
     * @param event {@link ReadyChangedEvent} instance
     */
    @Subscribe
    public void onPreviewStateChanged(ReadyChangedEvent event) {
        previewActive = event.ready;
        // Any ReadyChangedEvent lifts the pause, even one reporting the preview as not ready.
        detectionPaused = false;
    }

    /**
     * Handle {@link PageThresholdChangedEvent} event.
     *
     * @param event {@link PageThresholdChangedEvent} instance
     */
    @Subscribe
    public void onThresholdChanged(PageThresholdChangedEvent event) {
        int threshold = event.threshold;
        // Only 1 to 99 is accepted. For example, 0 or 100 throws from this handler and leaves the
        // detector's threshold unchanged.
        if (threshold <= 0 || threshold >= 100)
            throw new KmcRuntimeException(ErrorInfo.KMC_UI_INVALID_PAGE_THRESHOLD_ARGUMENT);
        detector.setThreshold(threshold);
    }
}
