/*
 * Converts a height string to feet-and-inches text such as '5-09'. translate chooses a branch by
 * unit. Inches are split by 12, centimeters are converted to inches and fed back through
 * translate, and unitless values are read as a feet digit followed by inches. Any exception is
 * swallowed, and the input is then returned as given.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import javax.inject.Inject;
import lib.StringChecks;
import com.cyvaren.mobile.sdk.document2.ValueResolver;

public class HeightFormatter implements ValueResolver{
    private static final double CM_PER_INCH = 2.54;

    /**
     * Drops non-digits and pads to three digits, so '5 ft 9' gives '059'; a value with no digits
     * throws NumberFormatException, which translate catches.
     */
    private static String normalizeDigits(final String data_) {
        return String.format("%03d", Integer.parseInt(data_.replaceAll("[^0-9]", "")));
    }

    @Inject
    public HeightFormatter() {
    }

    @Override
    public String translate(final String height_) {
        String result_ = height_;
        try {
            if (height_ != null && height_.length() > 0) {
                if (StringChecks.containsIgnoreCase((CharSequence) height_, (CharSequence) "in")) {
                    final int inches_ = Integer.parseInt(normalizeDigits(height_));
                    // '069 IN' gives 69 inches, which prints as '5-09'.
                    result_ = String.format("%d-%02d", inches_ / 12, inches_ % 12);
                }
                else if (StringChecks.containsIgnoreCase((CharSequence) height_, (CharSequence) "cm")) {
                    // '175 cm' gives 175 / 2.54 = 68.9, rounded to 69; '069 IN' then recurses to
                    // '5-09'.
                    result_ = translate(String.format("%03d IN", (int) Math.round((double) Integer.parseInt(normalizeDigits(height_)) / 2.54)));
                }
                else {
                    // no unit: first digit is feet, the rest inches; a leading zero means plain inches
                    final String value_ = height_.contains("-") ? height_.replaceAll("[^0-9]", "") : normalizeDigits(height_);
                    final String feet_ = value_.substring(0, 1);
                    final String inches_ = value_.substring(1);
                    final int feetValue_, inchesValue_;
                    // '069' has feet 0 and recurses with 'IN' appended; '511' and '5-11' both give
                    // '5-11'.
                    if ((feetValue_ = Integer.parseInt(feet_)) <= 0) {
                        result_ = translate(height_ + "IN");
                    }
                    else {
                        inchesValue_ = Integer.parseInt(inches_);
                        result_ = String.format("%d-%02d", feetValue_, inchesValue_);
                    }
                }
            }
        }
        catch (Exception ignore_) {
        }
        return result_;
    }
}
