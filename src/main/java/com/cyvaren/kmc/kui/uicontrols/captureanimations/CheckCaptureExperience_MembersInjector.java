/*
 * Fills three fields of an already built CheckCaptureExperience from Dagger providers: the capture
 * controller, the internal overlay view and the check detector. The providers are stored at
 * construction and are only queried when injectMembers or inject_detector runs.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckCaptureExperience_MembersInjector implements MembersInjector<CheckCaptureExperience> {
    private final Provider<CaptureController> captureController;

    private final Provider<IDocumentBaseOverlayView> overlayView;

    private final Provider<ICheckDetector> checkDetector;

    public CheckCaptureExperience_MembersInjector(Provider<CaptureController> captureControllerProvider, Provider<IDocumentBaseOverlayView> overlayViewProvider, Provider<ICheckDetector> checkDetectorProvider) {
        this.captureController = captureControllerProvider;
        this.overlayView = overlayViewProvider;
        this.checkDetector = checkDetectorProvider;
    }

    public static MembersInjector<CheckCaptureExperience> create(Provider<CaptureController> captureControllerProvider, Provider<IDocumentBaseOverlayView> overlayViewProvider, Provider<ICheckDetector> checkDetectorProvider) {
        return new CheckCaptureExperience_MembersInjector(captureControllerProvider, overlayViewProvider, checkDetectorProvider);
    }

    @Override
    public final void injectMembers(CheckCaptureExperience checkCaptureExperience) {
        // A null target skips every assignment and falls through to the NullPointerException
        // below, so no provider is queried for it.
        if (checkCaptureExperience != null) {
            checkCaptureExperience._captureController = captureController.get();
            checkCaptureExperience._overlayViewInternal = overlayView.get();
            checkCaptureExperience.checkDetector = checkDetector.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    /**
     * Sets only the check detector and leaves the capture controller and overlay view as they are;
     * a null instance fails on the field write.
     */
    public static void inject_detector(CheckCaptureExperience instance, Provider<ICheckDetector> checkDetector) {
        instance.checkDetector = checkDetector.get();
    }
}
