package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.impl.view.DetectorOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.presenter.CapturePresenter;

/**
 * Provides the dependencies for the detector use case
 */
public class DetectorModule {

    /**
     * Provides the document detector
     *
     * @param detector
     *         the document detector
     * @return instance of the detector engine
     */
    public IDocumentDetector provideDetector(DocumentDetector detector) { return detector;}

    /**
     * Builds an overlay view for the detector use case
     *
     * @param detectorView
     *         an instance of the detector overlay view
     * @return the overlay view
     */
    public IOverlayView provideOverlayView(DetectorOverlayView detectorView) { return detectorView; }

    /**
     * Builds the presenter for capture mode
     *
     * @param presenter
     *         an instance of the capture presenter
     * @return capture mode
     */
    public CaptureController provideCapture(CapturePresenter presenter) { return presenter; }
}
