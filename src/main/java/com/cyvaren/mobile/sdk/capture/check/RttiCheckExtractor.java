// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

import javax.inject.Inject;

/**
 * RTTI server for checks: it keeps the cheque's parameters with the extraction parameters.
 */
public class RttiCheckExtractor extends RttiExtractor implements ICheckExtractionServer {
    private CheckParameters checkParameters;

    @Inject
    public RttiCheckExtractor(IImageToByteArray imageToByteArray) {
        super(imageToByteArray);
    }

    @Override
    public void setCheckParameters(CheckParameters checkParameters) {
        this.checkParameters = checkParameters;
    }
}
