// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * What CheckExtractActivity extracts: the cheque's country, the side just captured and, when the
 * other side was extracted before, that side's result (its processed image goes along).
 */
public class CheckParameters implements IParameters {
    /** The countries whose cheques are read (CheckExtractor.COUNTRY_CODES). */
    public enum CheckCountry {
        NOT_SPECIFIED, UNITED_STATES, CANADA, SINGAPORE, HONG_KONG, AUSTRALIA, UNITED_KINGDOM
    }

    public CheckCountry country = CheckCountry.NOT_SPECIFIED;
    public CheckSide side;
    public Check reverseSideCheck;

    @Inject
    ExtractionParameters extractionParameters;

    @Override
    public ExtractionParameters getExtractionParameters() {
        return extractionParameters;
    }
}
