// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import java.util.Locale;

/** A country's English name by its ISO code of three letters (as a passport's MRZ gives it) or two; null when unknown. */
final class CountryNames {
    private CountryNames() {
    }

    static String getName(String code) {
        if (code == null) return null;
        for (String country : Locale.getISOCountries()) {
            Locale locale = new Locale("", country);
            if (country.equalsIgnoreCase(code) || locale.getISO3Country().equalsIgnoreCase(code)) {
                return locale.getDisplayCountry(Locale.ENGLISH);
            }
        }
        return null;
    }
}
