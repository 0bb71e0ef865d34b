/*
 * Builds name fields from a subfile body. findRegion splits the body on newlines and wraps the
 * lines in AamvaNameFields. AamvaNameFields looks up each name part through AamvaFieldCodes on
 * every getter call, tries a primary element before its fallbacks, and returns an empty string
 * when none is non-blank.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import lib.StringChecks;
import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.document2.RegionProvider;

public class PersonNameFieldsFactory implements RegionProvider {
    @Override
    public RegionInfo findRegion(final String data_) {
        return new AamvaNameFields(data_.split("\n"));
    }

    static class AamvaNameFields implements RegionInfo {
        private String[] lines;

        public AamvaNameFields(String[] lines_) {
            lines = lines_;
        }

        /**
         * Returns the text after the first line that starts with the code, or null when no line
         * does; getTrimmedValue turns that null into an empty string.
         */
        private String findRawValue(String code_) {
            for (String line_ : lines) {
                if (line_.startsWith(code_)) {
                    return line_.substring(code_.length());
                }
            }
            return null;
        }

        private static boolean isBlank(String value_) {
            return value_ == null || StringChecks.isEmpty((CharSequence) value_.trim());
        }

        private String getTrimmedValue(String code_) {
            String value_ = findRawValue(code_);
            if (!isBlank(value_)) {
                return value_.trim();
            }
            return "";
        }

        /**
         * Splits on the regex in separator_ and returns the word at index_, or an empty string
         * when there are fewer words. An absent code yields [''], so index 0 gives ''. Splitting
         * on a single space means 'JOHN  PAUL', with two spaces, has an empty word at index 1.
         */
        private String getSplitValue(String code_, String separator_, int index_) {
            String[] split_ = getTrimmedValue(code_).split(separator_);
            return index_ < split_.length ? split_[index_] : "";
        }

        @Override
        public String getRegionId() {
            // Takes the first word of DAC, or else the first word of DCT, so DAC 'JOHN PAUL' gives
            // 'JOHN'.
            String firstNameMain_ = getSplitValue(AamvaFieldCodes.FIRST_NAME, " ", 0);
            String firstNameAlt_ = getSplitValue(AamvaFieldCodes.FIRST_NAME_FALLBACK, " ", 0);
            if (!isBlank(firstNameMain_)) {
                return firstNameMain_;
            } else if (!isBlank(firstNameAlt_)) {
                return firstNameAlt_;
            }
            return "";
        }

        @Override
        public String getRegionCode() {
            // DAD is used first, then the second word of DCT, then the second word of DAC; DAC
            // 'JOHN PAUL' with no DAD or DCT gives 'PAUL'.
            String middleNameMain_ = getTrimmedValue(AamvaFieldCodes.MIDDLE_NAME);
            String middleNameAlt_ = getSplitValue(AamvaFieldCodes.FIRST_NAME_FALLBACK, " ", 1);
            String middleNameFallback_ = getSplitValue(AamvaFieldCodes.FIRST_NAME, " ", 1);
            if (!isBlank(middleNameMain_)) {
                return middleNameMain_;
            } else if (!isBlank(middleNameAlt_)) {
                return middleNameAlt_;
            } else if (!isBlank(middleNameFallback_)) {
                return middleNameFallback_;
            }
            return "";
        }

        @Override
        public String getRegionName() {
            String lastNameMain_ = getTrimmedValue(AamvaFieldCodes.LAST_NAME);
            String lastNameAlt_ = getTrimmedValue(AamvaFieldCodes.LAST_NAME_ALT);
            if (!isBlank(lastNameMain_)) {
                return lastNameMain_;
            } else if (!isBlank(lastNameAlt_)) {
                return lastNameAlt_;
            }
            return "";
        }

        @Override
        public String getRegionAbbreviation() {
            String suffixMain_ = getTrimmedValue(AamvaFieldCodes.SUFFIX);
            String suffixAlt_ = getTrimmedValue(AamvaFieldCodes.SUFFIX_ALT);
            if (!isBlank(suffixMain_)) {
                return suffixMain_;
            } else if (!isBlank(suffixAlt_)) {
                return suffixAlt_;
            }
            return "";
        }
    }
}
