/*
 * Supplies ImageProcessor instances, either looked up by engine name or built from an
 * ImagePerfectionProfile.
 */
package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

public interface ImageProcessorProvider {

    ImageProcessor getProcessor(String engine);

    ImageProcessor createProcessor(ImagePerfectionProfile profile);
}
