// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

/**
 * Gives the video a video camera source plays back or records.
 */
public interface IVideoResourceProvider {
    void setFileParameters(String filename, CameraSourceParametersHolder.StorageType storageType);
}
