// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

/**
 * Perfects an ID document's image with a named image processor or a perfection profile
 * (SyncImageProcessor: the kmc image processor, waited for).
 */
public interface ImagePerfector {
    Image processWithNamedProcessor(String processorId, Image image);

    Image processWithProfile(ImagePerfectionProfile profile, Image image);
}
