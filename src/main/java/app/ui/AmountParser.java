/*
 * Turns user-typed text into a Money2 amount with an optional three-letter currency suffix, and
 * returns null for blank or unparsable input. The suffix is detected first, then stripped, and the
 * rest is normalised before Double.valueOf reads it.
 */
package app.ui;

import java.io.Serializable;

public final class AmountParser implements ValueParser
{

        public final FormattedValue parse2(String s1)
        {
            String s;
            if (s1 != null)
            {
                s = s1.trim();
            } else
            {
                s = null;
            }
            if (s == null || "".equals(s))
            {
                return null;
            }
            boolean isPatternValid = false;
            // A currency is assumed only when the last three characters are all letters: "12,5EUR"
            // gives the suffix "EUR", while "12.50" keeps the whole text as the amount.
            if (s.length() >= 3)
            {
                int startIndexOfCurrency = s.length() - 3;
                boolean isCurrency = true;
                for (; isCurrency && startIndexOfCurrency < s.length(); startIndexOfCurrency ++)
                {
                    if (!Character.isLetter(s.charAt(startIndexOfCurrency)))
                    {
                        isCurrency = false;
                    }
                }
                isPatternValid = isCurrency;
            }
            double d;
            String s2;
            try
            {
                String s3;
                if (isPatternValid)
                {
                    s3 = s.substring(0, s.length() - 3);
                } else
                {
                    s3 = s;
                }
                // Plus signs and whitespace are dropped and a comma becomes the decimal point, so
                // "+1 234,50 EUR" yields 1234.5 with the code "EUR".
                s3 = s3.replace("+", "");
                s3 = s3.replaceAll("\\s", "");
                s3 = s3.replace(",", ".");
                // Text that is only a suffix, such as "EUR", leaves an empty string here, which
                // Double.valueOf rejects, so null is returned.
                d = Double.valueOf(s3).doubleValue();
                Serializable serializable;
                if (isPatternValid)
                {
                    serializable = s.substring(s.length() - 3);
                } else
                {
                    serializable = null;
                }
                s2 = (String)serializable;
            }
            catch (NumberFormatException _ex)
            {
                return null;
            }
            catch (StringIndexOutOfBoundsException _ex)
            {
                return null;
            }
            return new Money2(d, s2);
        }

}
