// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.mobile.sdk._internal.extraction.ImageProcessorProvider;

/**
 * A new kmc image processor for each request (SyncImageProcessor), set to the named operations or
 * to the profile given.
 */
public class ImageProcessorProviderImpl implements ImageProcessorProvider {
    private final ImagePerfectionProfileProviderImpl profiles = new ImagePerfectionProfileProviderImpl();

    @Override
    public ImageProcessor getProcessor(String engine) {
        return createProcessor(profiles.getProfile(engine));
    }

    @Override
    public ImageProcessor createProcessor(ImagePerfectionProfile profile) {
        ImageProcessor processor = new ImageProcessor();
        processor.setImagePerfectionProfile(profile);
        return processor;
    }
}
