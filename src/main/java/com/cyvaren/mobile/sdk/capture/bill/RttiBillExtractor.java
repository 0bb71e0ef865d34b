/*
 * Bill extractor on the RTTI path that adds nothing of its own and passes the image-to-byte-array
 * converter straight to RttiExtractor.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

import javax.inject.Inject;

public class RttiBillExtractor extends RttiExtractor {

    @Inject
    public RttiBillExtractor(IImageToByteArray imageToByteArray) {
        super(imageToByteArray);
    }
}
