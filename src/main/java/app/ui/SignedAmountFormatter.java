/*
 * For Money2 values, puts "+ " or "- " before the amount as ResourceLabelD formats it, chosen by
 * isPositive. Any other value gives null.
 */
package app.ui;

/**
 * Formatter avec prise en compte de signe
 *
 */
public final class SignedAmountFormatter extends ResourceLabelD {

    @Override
    public final String format2(Object value, String... params)
    {
        if (value instanceof Money2)
        {
            Money2 amount = (Money2)value;
            String unsignedResult = super.format2(value, params);
            return amount.isPositive() ? "+ " + unsignedResult : "- " + unsignedResult;
        }
        return null;
    }
}
