// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.wrapper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.mobile.sdk._internal.extraction.id.ImagePerfector;

/** An image perfector that hands each image to the perfector it wraps. */
public class ImagePerfectorWrapper implements ImagePerfector {
    private final ImagePerfector perfector;

    public ImagePerfectorWrapper(ImagePerfector perfector) {
        this.perfector = perfector;
    }

    @Override
    public Image processWithNamedProcessor(String processorId, Image image) {
        return perfector.processWithNamedProcessor(processorId, image);
    }

    @Override
    public Image processWithProfile(ImagePerfectionProfile profile, Image image) {
        return perfector.processWithProfile(profile, image);
    }
}
