/*
 * Parses a numeric size string and formats it for display with a "Ko" or "Mo" suffix and two
 * decimals in the app locale. The constructor stores the raw text, then parseSize computes a
 * scaled value and unit. toString picks the suffix from the unit and shows the raw text when
 * parsing failed. A size of -1 marks an unparsed value, which isParsed checks.
 */
package app.ui;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

@Deprecated
public final class FileSize implements Serializable {
    /**
     * The formatter is shared by all instances and built lazily on the first toString of a parsed
     * size.
     */
    private static DecimalFormat decimalFormat = null;
    private static final long KILOBYTE = 1024;
    /**
     * The two negatives multiply to 1048576.
     */
    private static final long MEGABYTE = -1024 * -1024;
    private static final int UNIT_KILO = 0;
    private static final int UNIT_MEGA = 1;
    private String rawSize;
    private double size;
    private int unit;
    @Override
    public final String toString() {
        String pretext;
        StringBuilder stringBuilder;
        // Unparsed input such as "abc" is shown as the raw text followed by " Ko".
        if (this.size == -1.0d) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(this.rawSize);
            stringBuilder.append(" ");
            stringBuilder.append("Ko");
            pretext = stringBuilder.toString();
        } else {
            if (decimalFormat == null) {
                DecimalFormat format;
                try {
                    format = (DecimalFormat) NumberFormat.getNumberInstance(EIApplication.getAppLocale());
                } catch (NullPointerException e) {
                    try {
                        format = (DecimalFormat) NumberFormat.getNumberInstance();
                    } catch (NullPointerException e1) {
                        return this.rawSize;
                    }
                }
                decimalFormat = format;
                // The pattern is applied only when the formatter is first created. The unit is
                // only ever set to 0 or 1 in this class, so the pattern is applied then.
                if (this.unit == 0 || this.unit == 1) {
                    decimalFormat.applyPattern("##,###,##0.00");
                }
            }
            String s = decimalFormat.format(this.size);
            if (this.unit == 0) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(s);
                stringBuilder.append(" ");
                stringBuilder.append("Ko");
                pretext = stringBuilder.toString();
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(s);
                stringBuilder.append(" ");
                stringBuilder.append("Mo");
                pretext = stringBuilder.toString();
            }
        }
        return pretext;
    }
    public FileSize() {
    }

    public FileSize(String rawSize) {
        this.size = -1.0d;
        this.unit = 0;
        try {
            this.rawSize = rawSize;
            this.parseSize();
        } catch (NumberFormatException e1) {
            this.size = -1.0d;
            this.unit = 0;
        } catch (StringIndexOutOfBoundsException e2) {
            // An out-of-range index is recorded as a zero size, which isParsed treats as parsed.
            this.size = 0.0d;
            this.unit = 0;
        }
    }

    private void parseSize() throws NumberFormatException {
        double size =0;
        // The replace call lets a comma serve as the decimal separator. For example, "2048" is not
        // above 1048576 and becomes 2048/1024 = 2.0 with unit 0 (Ko), while "2097152" becomes
        // 2097152/1048576 = 2.0 with unit 1 (Mo).
        size = Double.parseDouble(rawSize.replace(',', '.'));
        if (size > MEGABYTE) {
            this.size = (size / ((double) MEGABYTE));
            this.unit = 1;
        } else {
            this.size = (size / ((double) KILOBYTE));
            this.unit = 0;
        }
    }

    public final boolean isParsed() {
        return size != -1.0;
    }
}
