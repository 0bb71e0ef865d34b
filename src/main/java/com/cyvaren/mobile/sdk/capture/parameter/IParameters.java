// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * The parameters a caller hands an extraction screen (CheckParameters, BillParameters).
 */
public interface IParameters extends Serializable {
    ExtractionParameters getExtractionParameters();
}
