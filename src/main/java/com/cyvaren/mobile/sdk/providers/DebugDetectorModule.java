package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.ken.engines.DocumentDetectorDebug;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.impl.view.DebugOverlayView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.guidance.DebugPresenter;

/**
 * Provides the debug detector, capture presenter and overlay view
 */
public class DebugDetectorModule {

    /**
     * Builds the detector for document detection
     *
     * @param detector
     *         an instance of a kmc debug detector
     * @return the document detector
     */
    public IDocumentDetector provideDebugDetector(DocumentDetectorDebug detector) { return detector; }

    /**
     * Builds the presenter for capture mode
     *
     * @param presenter
     *         an instance of the capture presenter
     * @return presenter capture mode
     */
    public CaptureController provideDebugCapture(DebugPresenter presenter) { return presenter; }

    /**
     * Builds an overlay view for the detector use case
     *
     * @param detectorView
     *         an instance of the detector overlay view
     * @return the overlay view
     */
    public IOverlayView provideDebugOverlayView(DebugOverlayView detectorView) { return detectorView; }
}
