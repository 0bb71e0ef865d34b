// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * The full names of the US states and territories and the Canadian provinces by their postal
 * codes, as a driver licence's barcode gives them (UsIdDataExtractor's document state).
 */
final class StateNames {
    /**
     * Filled only by the static block below when the class loads, and afterwards only read by
     * getName. It holds a fixed table of 69 entries: 50 states and DC, five US territories, and 13
     * Canadian provinces and territories.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        // Keys are upper-case postal codes and HashMap.get is case-sensitive, so "AL" finds
        // Alabama but "al" finds nothing.
        NAMES.put("AL", "Alabama");
        NAMES.put("AK", "Alaska");
        NAMES.put("AZ", "Arizona");
        NAMES.put("AR", "Arkansas");
        NAMES.put("CA", "California");
        NAMES.put("CO", "Colorado");
        NAMES.put("CT", "Connecticut");
        NAMES.put("DE", "Delaware");
        NAMES.put("DC", "District of Columbia");
        NAMES.put("FL", "Florida");
        NAMES.put("GA", "Georgia");
        NAMES.put("HI", "Hawaii");
        NAMES.put("ID", "Idaho");
        NAMES.put("IL", "Illinois");
        NAMES.put("IN", "Indiana");
        NAMES.put("IA", "Iowa");
        NAMES.put("KS", "Kansas");
        NAMES.put("KY", "Kentucky");
        NAMES.put("LA", "Louisiana");
        NAMES.put("ME", "Maine");
        NAMES.put("MD", "Maryland");
        NAMES.put("MA", "Massachusetts");
        NAMES.put("MI", "Michigan");
        NAMES.put("MN", "Minnesota");
        NAMES.put("MS", "Mississippi");
        NAMES.put("MO", "Missouri");
        NAMES.put("MT", "Montana");
        NAMES.put("NE", "Nebraska");
        NAMES.put("NV", "Nevada");
        NAMES.put("NH", "New Hampshire");
        NAMES.put("NJ", "New Jersey");
        NAMES.put("NM", "New Mexico");
        NAMES.put("NY", "New York");
        NAMES.put("NC", "North Carolina");
        NAMES.put("ND", "North Dakota");
        NAMES.put("OH", "Ohio");
        NAMES.put("OK", "Oklahoma");
        NAMES.put("OR", "Oregon");
        NAMES.put("PA", "Pennsylvania");
        NAMES.put("RI", "Rhode Island");
        NAMES.put("SC", "South Carolina");
        NAMES.put("SD", "South Dakota");
        NAMES.put("TN", "Tennessee");
        NAMES.put("TX", "Texas");
        NAMES.put("UT", "Utah");
        NAMES.put("VT", "Vermont");
        NAMES.put("VA", "Virginia");
        NAMES.put("WA", "Washington");
        NAMES.put("WV", "West Virginia");
        NAMES.put("WI", "Wisconsin");
        NAMES.put("WY", "Wyoming");
        // The territories follow the states; none of their codes repeats a state's, so each put
        // adds a key instead of replacing a name.
        NAMES.put("AS", "American Samoa");
        NAMES.put("GU", "Guam");
        NAMES.put("MP", "Northern Mariana Islands");
        NAMES.put("PR", "Puerto Rico");
        NAMES.put("VI", "U.S. Virgin Islands");
        // Canadian codes share the same map, and none equals a US code (Nebraska is NE, New
        // Brunswick NB). A clashing code added later would silently overwrite the earlier name,
        // since put keeps only the last value.
        NAMES.put("AB", "Alberta");
        NAMES.put("BC", "British Columbia");
        NAMES.put("MB", "Manitoba");
        NAMES.put("NB", "New Brunswick");
        NAMES.put("NL", "Newfoundland and Labrador");
        NAMES.put("NS", "Nova Scotia");
        NAMES.put("NT", "Northwest Territories");
        NAMES.put("NU", "Nunavut");
        NAMES.put("ON", "Ontario");
        NAMES.put("PE", "Prince Edward Island");
        NAMES.put("QC", "Quebec");
        NAMES.put("SK", "Saskatchewan");
        NAMES.put("YT", "Yukon");
    }

    /**
     * No instances: the table and getName are static.
     */
    private StateNames() {
    }

    /** The name of that code, or null for a code with no entry. */
    static String getName(String code) {
        // A null code gives null without touching the map. An unknown code such as "XX" misses and
        // also gives null, while "QC" gives "Quebec".
        return code == null ? null : NAMES.get(code);
    }
}
