/*
 * Contract for finding faces in a frame, given either as raw bytes with width and height or as a
 * Bitmap, each with a rotation; destroy releases the detector.
 */
package com.cyvaren.mobile.sdk._internal.detection;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.SelfieDetectionSettings;

public interface IFaceDetector {
    IFaceDetectionResult detect(SelfieDetectionSettings settings, byte[] data, int width, int height, int rotation);

    IFaceDetectionResult detect(SelfieDetectionSettings settings, Bitmap bitmap, int rotation);

    void destroy();
}
