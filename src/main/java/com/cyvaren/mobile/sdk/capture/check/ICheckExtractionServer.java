// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * A cheque extraction server (RTTI or KTA, KtaCheckExtractor): an extraction server that also
 * takes the cheque's parameters.
 */
public interface ICheckExtractionServer extends IExtractionServer {
    void setCheckParameters(CheckParameters checkParameters);
}
