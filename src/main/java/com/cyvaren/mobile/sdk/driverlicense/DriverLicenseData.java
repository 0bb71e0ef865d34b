/*
 * Exposes the fields of one parsed license subfile through the DocumentInfo getters. The subfile
 * is held as an array of lines. Most getters look up one or two three-letter element codes as line
 * prefixes, trim the text that follows, and fall back to a second code when the first is blank. A
 * few getters instead return values from the RegionInfo or ProductInfo passed in, constant country
 * strings, or a height conversion through the ValueResolver. Values are read on each call and
 * nothing is cached; a missing element gives an empty string rather than null.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import lib.StringChecks;
import com.cyvaren.mobile.sdk.document2.DocumentInfo;
import com.cyvaren.mobile.sdk.document2.Jurisdiction;
import com.cyvaren.mobile.sdk.document2.ProductInfo;
import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.document2.ValueResolver;

public class DriverLicenseData implements DocumentInfo {
    private final ValueResolver heightFormatter;
    private final String[] lines;
    private final RegionInfo nameFields;
    private final ProductInfo parser;
    private static final String COUNTRY_NAME = "United States";
    private static final String COUNTRY_CODE = "USA";
    private static final String CATEGORY_LABEL = "Category";
    private static final String KILOGRAM_UNIT = "kg";
    private static final String POUND_UNIT = "lb";

    public DriverLicenseData(final String[] lines_, final RegionInfo nameFields_, final ProductInfo parser_, final ValueResolver heightFormatter_) {
        lines = lines_;
        nameFields = nameFields_;
        parser = parser_;
        heightFormatter = heightFormatter_;
    }

    private static boolean isBlank(final String value_) {
        return value_ == null || StringChecks.isEmpty((CharSequence)value_.trim());
    }

    /**
     * Returns the text after the first line that starts with code_, or an empty string when no
     * line does; a duplicate code later in the array is ignored. Every element of lines_ must be
     * non-null.
     */
    private static String findValue(final String code_, final String[] lines_) {
        String return_ = "";
        final int size_ = lines_.length;
        for (int index_ = 0; index_ < size_; ++index_) {

            final String line_ = lines_[index_];
            if (line_.startsWith(code_)) {
                return_ = line_.substring(code_.length());
                break;
            }
        }
        return return_;
    }

    /**
     * Trimming also removes the carriage returns left behind when text is split on '\n'; a
     * whitespace-only value becomes an empty string.
     */
    private static String getTrimmedValue(final String code_, final String[] lines_){
        final String value_ = findValue(code_, lines_);
        String return_ = "";
        if (!isBlank(value_)) {
            return_ = value_.trim();
        }
        return return_;
    }

    @Override
    public String getAddressLine1() {
        // Returns the region abbreviation from nameFields, not a subfile line.
        return nameFields.getRegionAbbreviation();
    }

    @Override
    public String getAddressLine2() {
        return getTrimmedValue("DAZ", lines);
    }

    /**
     * Returns the version number the parser read, through ProductInfo.getLength.
     */
    @Override
    public int getAge() {
        return parser.getLength();
    }

    @Override
    public String getCity() {
        return getTrimmedValue("DAY", lines);
    }

    @Override
    public String getCountry() {
        return COUNTRY_NAME;
    }

    @Override
    public String getHeight() {
        // Returns the constant country code, not a value from the subfile.
        return COUNTRY_CODE;
    }

    @Override
    public String getDateOfBirth() {
        // Tries DAW, DAX and DCE in turn, which AamvaFieldCodes names WEIGHT_LB, WEIGHT_KG and
        // WEIGHT_CATEGORY, and formats the first non-blank one: DAW '180' gives '180 lb', DAX '82'
        // gives '82 kg', DCE '4' gives 'Category 4'.
        String return_ = getTrimmedValue("DAW", lines);
        if (!isBlank(return_)) {
            return_ = String.format("%s %s", return_, POUND_UNIT);
        }
        else {
            return_ = getTrimmedValue("DAX", lines);
            if (!isBlank(return_)) {
                return_ = String.format("%s %s", return_, KILOGRAM_UNIT);
            }
            else {
                return_ = getTrimmedValue("DCE", lines);
                if (!isBlank(return_)) {
                    return_ = String.format("%s %s", CATEGORY_LABEL, return_);
                }
                else {
                    return_ = "";
                }
            }
        }
        return return_;
    }

    @Override
    public String getDocumentNumber() {
        return getTrimmedValue("DBD", lines);
    }
    @Override
    public String getDocumentType() {
        return parser.getName();
    }

    @Override
    public String getEndorsements() {
        final String return_;
        // Reads DAH first and falls back to DAM.
        String endorsements_ = getTrimmedValue("DAH", lines);
        if (isBlank(endorsements_)) {
            endorsements_ = getTrimmedValue("DAM", lines);
        }
        // 'O', 'UNAVL' and 'NONE' count as no value.
        if (endorsements_.equals("O") || endorsements_.equals("UNAVL") || endorsements_.equals("NONE")) {
            return_ = "";
        }
        else if (endorsements_.contains(getIdentifier()) && endorsements_.contains(getState()) && endorsements_.contains(getSignature())) {
            return_ = "";
        }
        else {
            return_ = endorsements_;
        }
        return return_;
    }

    @Override
    public String getExpirationDate() {
        // DCA is used when it is non-blank; otherwise DAR is returned, which may itself be empty.
        final String expirationDate_ = getTrimmedValue("DCA", lines);
        final String licenseDate_ = getTrimmedValue("DAR", lines);
        final String return_;
        if (!isBlank(expirationDate_)) {
            return_ = expirationDate_;
        }
        else {
            return_ = licenseDate_;
        }
        return return_;
    }

    @Override
    public String getGivenNames() {
        return nameFields.getRegionName();
    }

    @Override
    public String getEyeColor() {
        return getTrimmedValue("DBB", lines);
    }

    @Override
    public String getIdentifier() {
        final String idNumber_ = getTrimmedValue("DAI", lines);
        final String customerIdNumber_ = getTrimmedValue("DAN", lines);
        final String return_;
        if (!isBlank(idNumber_)) {
            return_ = idNumber_;
        }
        else {
            return_ = customerIdNumber_;
        }
        return return_;
    }

    @Override
    public Jurisdiction getJurisdiction() {
        // Maps the parser's issuer number, from ProductInfo.getWidth, to a Jurisdiction.
        return Jurisdiction.fromId(parser.getWidth());
    }

    @Override
    public String getLicenseClass() {
        return getTrimmedValue("DBA", lines);
    }

    @Override
    public String getIssueDate() {
        return getTrimmedValue("DAQ", lines);
    }

    @Override
    public String getIssuingAuthority() {
        final String a_ = getTrimmedValue("DAG", lines);
        return isBlank(a_) ? getTrimmedValue("DAL", lines) : a_;
    }

    @Override
    public String getPhotoId() {
        String return_ = getTrimmedValue("DBC", lines);
        // getTrimmedValue never returns null, so this switch cannot throw. '1' becomes 'M', '2'
        // becomes 'F', and any other value, including empty, passes through unchanged.
        switch (return_) {
            case "1": {
                return_ = "M";
                break;
            }
            case "2": {
                return_ = "F";
                break;
            }
        }

        return return_;
    }

    @Override
    public String getPostalCode() {
        String return_ = getTrimmedValue("DAU", lines);
        if (isBlank(return_)) {
            return_ = getTrimmedValue("DAV", lines);
        }
        // The DAU value, or DAV when DAU is blank, goes through the ValueResolver; with
        // HeightFormatter, '175 cm' becomes '5-09', and an unparseable value comes back unchanged.
        return heightFormatter.translate(return_);
    }

    @Override
    public String getSignature() {
        String return_ = getTrimmedValue("DAK", lines);
        if (isBlank(return_)) {
            return_ = getTrimmedValue("DAP", lines);
        }
        // Keeps at most five characters, so '123456789' becomes '12345'.
        if (return_.length() > 5) {
            return_ = return_.substring(0, 5);
        }
        return return_;
    }

    @Override
    public String getState() {
        String return_ = getTrimmedValue("DAJ", lines);
        if (isBlank(return_)) {
            return_ = getTrimmedValue("DAO", lines);
        }
        return return_;
    }

    @Override
    public String getSurname() {
        return nameFields.getRegionCode();
    }

    @Override
    public String getVersion() {
        return nameFields.getRegionId();
    }
}
