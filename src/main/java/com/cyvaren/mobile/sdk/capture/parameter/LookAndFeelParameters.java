package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Activity parameters for adjusting the look-and-feel of the components.
 */
public class LookAndFeelParameters implements Serializable {
    /**
     * Every switch defaults to off and the flash to AUTO. Callers change these public fields
     * directly.
     */
    public boolean galleryEnabled = false;
    public boolean forceCaptureEnabled = false;
    public boolean exitEnabled = false;
    public int manualCaptureTimer = 10;
    public TorchMode torch = TorchMode.AUTO;
    public boolean reviewCapturedImage = false;
    public boolean reviewProcessedImage = false;

    /**
     * Acceptable flash settings for ID document capture.
     */
    public enum TorchMode {
        OFF,
        ON,
        AUTO
    }

    @Inject
    public LookAndFeelParameters() {
    }
}
