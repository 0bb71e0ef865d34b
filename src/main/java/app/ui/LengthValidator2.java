/*
 * Checks that a value's string length lies within optional inclusive bounds, adding an error code
 * for each bound it breaks.
 */
package app.ui;

public final class LengthValidator2 extends ErrorCodeValidator {
    // -1 means no limit
    private int minLength = -1;
    private int maxLength = -1;

    public LengthValidator2(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public final boolean validate(Object value, KeyboardHelper messages) {
        // A null value fails, with code 5533, only when a minimum is set; otherwise null passes,
        // even when a maximum is set.
        if (value == null) {
            if (this.minLength != -1) {
                messages.items.add(5533);

                return false;
            }

            return true;
        }

        boolean isValid = true;
        int length = value.toString().length();

        // For example, with min 3 and max 5, "ab" adds 5531, "abcdef" adds 5532 and "abcd" passes.
        if (this.minLength != -1 && length < this.minLength) {
            messages.items.add(5531);

            isValid = false;
        }

        if (this.maxLength != -1 && length > this.maxLength) {
            messages.items.add(5532);

            isValid = false;
        }

        return isValid;
    }
}
