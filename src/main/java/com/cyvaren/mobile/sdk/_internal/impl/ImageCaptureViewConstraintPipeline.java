package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraController;
import com.cyvaren.mobile.sdk._internal.impl.event.ImageCapturedBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.PreviewImageReadyBusEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.SurfaceChangedEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.TakePictureEvent;
import com.cyvaren.mobile.sdk._internal.impl.event.UseVideoChangedEvent;
import com.cyvaren.mobile.sdk.capture.DisplayConstraint;
import com.cyvaren.mobile.sdk.capture.SurfaceConstraint;
import com.cyvaren.mobile.sdk.capture2.CaptureStateConstraint;
import com.cyvaren.mobile.sdk.capture2.ConstraintChain;
import com.cyvaren.mobile.sdk.capture2.ImageCaptureConstraint;
import com.cyvaren.mobile.sdk.capture2.LevelConstraint;
import com.cyvaren.mobile.sdk.capture2.LevelStateConstraint;
import com.cyvaren.mobile.sdk.capture2.PageDetectionConstraint;
import com.cyvaren.mobile.sdk.capture2.PreviewStateConstraint;
import com.cyvaren.mobile.sdk.capture2.RealtimeVideoConstraint;

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

/**
 * View-related constraint pipeline. The constraints are added to the chain when the capture
 * surface appears and removed when it goes away.
 */
public class ImageCaptureViewConstraintPipeline extends ConstraintChain {

    @Inject
    ImageCaptureConstraint firstConstraint;
    @Inject
    RealtimeVideoConstraint secondConstraint;;
    @Inject
    PageDetectionConstraint thirdConstraint;
    @Inject
    LevelConstraint fourthConstraint;
    @Inject
    CaptureStateConstraint fifthConstraint;
    @Inject
    LevelStateConstraint sixthConstraint;
    @Inject
    PreviewStateConstraint seventhConstraint;


    @Inject
    RotationListener orientationListener;
    @Inject
    ImageCaptureAppStatsLogger visualConstraint;
    @Inject
    SurfaceConstraint surfaceConstraint;

    @Inject
    DisplayConstraint displayConstraint;
    @Inject
    CameraController cameraController;

    @Inject
    IBus _bus;

    private boolean started = false;

    /**
     * Set when a preview frame passes all constraints; cleared by ImageCapturedBusEvent or when
     * the surface goes away. While set, further preview frames are ignored.
     */
    private boolean captureInProgress;
    private boolean useVideo;

    @Inject
    public ImageCaptureViewConstraintPipeline() {

    }

    /**
     * No events reach this pipeline until this setter runs. The bus given here is the one
     * subscribed to, while posts go through _bus.
     */
    @Inject
    public void setBus(IBus bus) {
        bus.register(this);
    }

    // Start or stop the chain when the surface appears or goes away
    @Subscribe
    public void onSurfaceChanged(SurfaceChangedEvent evt) {
        if (evt.hasSurface) {
            onStart();
        } else {
            onStop();
        }
    }

    @Subscribe
    public void onPreviewImageEvent(PreviewImageReadyBusEvent e) {
        // Only one capture at a time: ignore preview frames until the image is captured
        if (captureInProgress) {
            return;
        }
        // checkConstraints comes from ConstraintChain. A frame that fails it leaves
        // captureInProgress false, so the next frame is checked again.
        if (!checkConstraints(e)) {
            return;
        } else {
            // Set before posting, so frames that arrive while the capture is pending are dropped.
            captureInProgress = true;
        }

        // Check if we need to force capture from video stream
        if (useVideo) {
            // In video mode the preview frame itself becomes the captured image and no
            // TakePictureEvent is sent. The post is deferred to the main looper, so this method
            // returns before subscribers see the event.
            final ImageCapturedBusEvent evt = new ImageCapturedBusEvent(e.getBitmap(true));
            // Post the captured event on the main thread
            final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    _bus.post(evt);
                }
            });
        } else {
            // The flag stays set until an ImageCapturedBusEvent arrives or the surface goes away.
            _bus.post(new TakePictureEvent());
        }
    }

    @Subscribe
    public void onImageCapturedEvent(ImageCapturedBusEvent e) {
        // After image captured process could be restarted
        captureInProgress = false;
    }

    @Subscribe
    public void onVideoModeChangeEvent(UseVideoChangedEvent e) {
        useVideo = e.useVideo;
    }

    /*
     * Start chains
     */
    private void onStart() {
        // Ensure we have only one chain
        if (started){
            return;
        }
        // All seven constraints are added and removed together. The started flag blocks a second
        // add when the surface event repeats.
        add(firstConstraint);
        add(secondConstraint);
        add(thirdConstraint);
        add(fourthConstraint);
        add(fifthConstraint);
        add(sixthConstraint);
        add(seventhConstraint);
        started = true;
    }

    private void onStop() {
        // Cleared even when the chain never started, so a lost surface never leaves later frames
        // blocked.
        captureInProgress = false;
        if (!started) {
            return;
        } else {
            remove(firstConstraint);
            remove(secondConstraint);
            remove(thirdConstraint);
            remove(fourthConstraint);

            remove(fifthConstraint);
            remove(sixthConstraint);
            remove(seventhConstraint);
            started = false;
        }
    }
}
