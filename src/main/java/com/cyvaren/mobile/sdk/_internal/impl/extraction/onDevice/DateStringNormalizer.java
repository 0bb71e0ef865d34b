/*
 * Rewrites a date string into yyyy-MM-dd by picking its input pattern from the first two
 * characters and from whether it contains a dash.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.document2.DocumentInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Attempt to normalize non-ISO dates into the ISO format.
 * <p>
 * If anything goes wrong we just return the original value rather than crashing and dying.
 */
public class DateStringNormalizer implements DateFormatter {

    /**
     * SimpleDateFormat is not synchronized, and these four instances are shared by every call on
     * this object.
     */
    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat usDateFormat = new SimpleDateFormat("MMddyyyy", Locale.US);
    private final SimpleDateFormat usDashDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

    @Inject
    public DateStringNormalizer() {
    }

    @Override
    public String formatDate(String value, String fieldName, DocumentInfo documentInfo) {
        try {
            // The first two characters choose the pattern: "03152020" reads 3 as a month, so
            // MMddyyyy gives "2020-03-15". "20200315" reads 20, which is over 12, so yyyyMMdd
            // gives the same result. A null, one-character or non-numeric start throws here and is
            // caught, so the value is returned unchanged.
            int month = Integer.parseInt(value.substring(0, 2));
            if (month <= 12) {
                if (value.contains("-")) {
                    value = isoDateFormat.format(usDashDateFormat.parse(value));
                } else {
                    value = isoDateFormat.format(usDateFormat.parse(value));
                }
            } else {
                value = isoDateFormat.format(compactDateFormat.parse(value));
            }
        } catch (Exception ignore) {
        }
        return value;
    }
}
