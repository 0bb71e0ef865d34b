// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

import javax.inject.Inject;

/**
 * RTTI extractor for ID documents.
 */
public class RttiIdExtractor extends RttiExtractor {
    @Inject
    public RttiIdExtractor(IImageToByteArray imageToByteArray) {
        super(imageToByteArray);
    }
}
