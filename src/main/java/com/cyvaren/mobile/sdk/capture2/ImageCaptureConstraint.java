/*
 * Turns a pending capture request into an image. Bus handlers keep the latest usable frame, either
 * a detected page bitmap or a preview event, along with request, mode and pause flags. Whenever a
 * request is pending, captureIfRequested either posts a TakePictureEvent when video mode is off,
 * or posts a copy of the stored frame in an ImageCapturedBusEvent; either path then clears the
 * request and the stored frames. As a chain link, it decides the result itself only when it is
 * last.
 */
package com.cyvaren.mobile.sdk.capture2;

import android.graphics.Bitmap;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.camera.CameraCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraMode;
import com.cyvaren.mobile.sdk._internal.constraint.ICaptureConstraint;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraCallbackEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CameraModeEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureRequestEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CaptureResetEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.CapturingFrameEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PageDetectedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.ReadyChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.TakePictureEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class ImageCaptureConstraint implements ICaptureConstraint {

    private final IBus _bus;

    private boolean captureRequested;
    private boolean useVideo;
    private boolean autoCaptured;
    private boolean paused;

    private Bitmap lastFrame;
    private PreviewImageReadyBusEvent lastPreview;

    private ICaptureConstraint nextConstraint;

    @Inject
    public ImageCaptureConstraint(IBus bus) {
        _bus = bus;
        bus.register(this);
    }

    @java.lang.Override
    public boolean isMet(PreviewImageReadyBusEvent state) {
        ICaptureConstraint next = nextConstraint;
        // When another link follows, this object's own flag is not consulted. Only as the tail
        // does it report whether a capture is pending.
        return next == null ? captureRequested : next.isMet(state);
    }

    @java.lang.Override
    public void setNext(ICaptureConstraint next) {
        nextConstraint = next;
    }

    /**
     * Handle {@link CameraCallbackEvent} event.
     *
     * @param event {@link CameraCallbackEvent} instance
     */
    @Subscribe
    public void onCameraStarted(CameraCallbackEvent event) {
        // Pausing drops the stored frames. After that, canCapture passes only through autoCaptured
        // until the next ReadyChangedEvent.
        paused = true;
        clearFrames();
    }

    /**
     * Handle {@link ReadyChangedEvent} event.
     *
     * @param event {@link ReadyChangedEvent} instance
     */
    @Subscribe
    public void onCameraStopped(ReadyChangedEvent event) {
        // Any ReadyChangedEvent clears the pause, whatever ready value it carries.
        paused = false;
    }

    /**
     * Handle {@link PageDetectedEvent} event.
     *
     * @param event {@link PageDetectedEvent} instance
     */
    @Subscribe
    public void onPageDetected(PageDetectedEvent event) {
        // Frames are kept only while capture is possible, so frames arriving while paused outside
        // an automatic capture are dropped.
        if (!canCapture())
            return;
        // Clearing first means a frame marked ignored leaves nothing stored, so an older frame
        // can't be captured in its place. Only one of lastFrame and lastPreview is ever set at a
        // time.
        clearFrames();
        if (event.state == null || !event.state.ignored) {
            lastFrame = event.bitmap;
        }
        // A request that was left waiting for a usable frame is served as soon as one arrives.
        captureIfRequested();
    }

    /**
     * Handle {@link PreviewImageReadyBusEvent} event.
     *
     * @param event {@link PreviewImageReadyBusEvent} instance
     */
    @Subscribe
    public void onPreviewImageReady(PreviewImageReadyBusEvent event) {
        if (!canCapture())
            return;
        clearFrames();
        if (event.state == null || !event.state.ignored) {
            lastPreview = event;
        }
        captureIfRequested();
    }

    /**
     * Handle {@link CaptureRequestEvent} event.
     *
     * @param event {@link CaptureRequestEvent} instance
     */
    @Subscribe
    public void onCaptureRequested(CaptureRequestEvent event) {
        synchronized (this) {
            // Here the camera is switched to AUTO mode and the request is deferred to the
            // callback. onComplete sets both flags whether or not it succeeded, but it does not
            // capture. The capture happens on the next frame event, which autoCaptured lets
            // through canCapture.
            if (event.waitForCamera) {
                _bus.post(new CameraModeEvent(CameraMode.AUTO));
                _bus.post(new CameraCallbackEvent(new CameraCallback() {
                    @java.lang.Override
                    public void onComplete(boolean success) {
                        synchronized (ImageCaptureConstraint.this) {
                            autoCaptured = true;
                            captureRequested = true;
                        }
                    }
                }));
            } else {
                captureRequested = true;
                // Without waiting, a frame already stored is captured at once. With none stored,
                // the request stays pending.
                captureIfRequested();
            }
        }
    }

    /**
     * Handle {@link UseVideoChangedEvent} event.
     *
     * @param event {@link UseVideoChangedEvent} instance
     */
    @Subscribe
    public void onUseVideoChanged(UseVideoChangedEvent event) {
        useVideo = event.useVideo;
        // A mode change can serve a pending request, either by posting TakePictureEvent or by
        // taking the stored frame.
        captureIfRequested();
    }

    /**
     * Handle {@link ImageCapturedBusEvent} event.
     *
     * @param event {@link ImageCapturedBusEvent} instance
     */
    @Subscribe
    public void onImageCaptured(ImageCapturedBusEvent event) {
        // Dropping the frames after a capture keeps the same frame from being published twice.
        clearFrames();
    }

    /**
     * Handle {@link CaptureResetEvent} event.
     *
     * @param event {@link CaptureResetEvent} instance
     */
    @Subscribe
    public void onCaptureReset(CaptureResetEvent event) {
        clearFrames();
    }

    private boolean canCapture() {
        // && binds tighter, so this is (useVideo && !paused) || autoCaptured. For example, with
        // useVideo false and autoCaptured true, the result is true.
        return useVideo && !paused || autoCaptured;
    }

    private void clearFrames() {
        lastPreview = null;
        lastFrame = null;
    }

    private void captureIfRequested() {
        synchronized (this) {
            if (captureRequested)
                captureImage();
        }
    }

    private void captureImage() {
        synchronized (this) {
            // Outside video mode no frame is taken. The request is handed off as a
            // TakePictureEvent and cleared.
            if (useVideo)
                captureVideoFrame();
            else
                notifyNoImage();
        }
    }

    private void notifyNoImage() {
        _bus.post(new TakePictureEvent());
        reset();
    }

    private void captureVideoFrame() {
        Bitmap frame = takeFrameCopy();
        // When no usable frame exists, captureRequested stays true, so the next accepted frame
        // triggers the capture.
        if (frame != null)
            publishImage(frame);
    }

    private void reset() {
        clearFrames();
        // Both flags are cleared, so a new CaptureRequestEvent is needed before another capture.
        captureRequested = false;
        autoCaptured = false;
    }

    private void publishImage(Bitmap image) {
        _bus.post(new ImageCapturedBusEvent(image));
        reset();
    }

    private Bitmap takeFrameCopy() {
        Bitmap image = null;
        // A page bitmap takes precedence over a preview frame. CapturingFrameEvent is posted
        // before the bitmap is taken.
        if (lastFrame != null) {
            _bus.post(new CapturingFrameEvent());
            image = lastFrame;
        } else if (lastPreview != null) {
            _bus.post(new CapturingFrameEvent());
            image = lastPreview.getBitmap(true);
        }
        // A missing or recycled source clears the stored frames and yields null instead of a
        // bitmap.
        if (image != null && !image.isRecycled())
            return Bitmap.createBitmap(image);
        else
            clearFrames();
        return null;
    }
}
