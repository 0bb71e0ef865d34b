/*
 * Holds the three-letter element codes that begin each line of a driver license subfile, as String
 * constants. AamvaNameFields in PersonNameFieldsFactory looks up name parts through these
 * constants by matching them as line prefixes. DriverLicenseData matches the same values written
 * as string literals, so changing a constant here does not change what DriverLicenseData reads.
 * The class declares only constants.
 */
package com.cyvaren.mobile.sdk.driverlicense;

public final class AamvaFieldCodes {
    public static final String CITY = "DAI";
    public static final String COUNTRY = "DCG";
    public static final String HEIGHT = "DAU";
    public static final String FULL_NAME = "DAA";
    public static final String FIRST_NAME = "DAC";
    public static final String FIRST_NAME_ALT = "DCT";
    /**
     * FIRST_NAME_ALT and FIRST_NAME_FALLBACK hold the same code, so a lookup through either one
     * matches the same line.
     */
    public static final String FIRST_NAME_FALLBACK = "DCT";
    public static final String LAST_NAME = "DCS";
    public static final String LAST_NAME_ALT = "DAB";
    public static final String SUFFIX_ALT = "DAE";
    public static final String ADDRESS_LINE_1 = "DAG";
    public static final String ADDRESS_LINE_1_ALT = "DAL";
    public static final String ADDRESS_LINE_2 = "DAH";
    public static final String ADDRESS_LINE_2_ALT = "DAM";
    public static final String CITY_ALT = "DAN";
    public static final String STATE_ALT = "DAO";
    public static final String POSTAL_CODE = "DAK";
    public static final String POSTAL_CODE_ALT = "DAP";
    public static final String SEX = "DBC";
    public static final String HAIR_COLOR = "DAZ";
    public static final String EYE_COLOR = "DAY";
    public static final String HEIGHT_ALT = "DAV";
    public static final String WEIGHT_LB = "DAW";
    public static final String WEIGHT_KG = "DAX";
    public static final String WEIGHT_CATEGORY = "DCE";
    public static final String DRIVER_CLASS = "DCA";
    public static final String LICENSE_CLASS_ALT = "DAR";
    public static final String LICENSE_NUMBER = "DAQ";
    public static final String ISSUE_DATE = "DBD";
    public static final String EXPIRATION_DATE = "DBA";
    public static final String BIRTH_DATE = "DBB";
    public static final String MIDDLE_NAME = "DAD";
    public static final String STATE = "DAJ";
    public static final String SUFFIX = "DCU";
}
