package com.cyvaren.mobile.sdk.capture.parameter;

import com.cyvaren.mobile.sdk.capture.model.CaptureData;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Input parameters for controlling the processing of the ID document image.
 */
public class ProcessingParameters implements Serializable {
    /**
     * Acceptable processing types.
     */
    public enum ProcessingType {
        OFF,
        ON_DEVICE
    }

    public ProcessingType processingType = ProcessingType.ON_DEVICE;
    public boolean useMrzPageDetection = false;
    public boolean useTargetFrameCrop = false;
    /**
     * This field has no initializer and stays null until set.
     */
    public String operations;
    /**
     * Each instance gets its own CaptureData.
     */
    public CaptureData captureData = new CaptureData();

    @Inject
    public ProcessingParameters() {
    }
}
