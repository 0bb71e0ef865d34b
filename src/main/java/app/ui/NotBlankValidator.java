/*
 * Fails a value that is null, empty or only whitespace, adding error code 1.
 */
package app.ui;

public final class NotBlankValidator extends ErrorCodeValidator {
    // 1 means the value must not be blank
    private int required = -1;

    public NotBlankValidator() {
        this.required = 1;
    }

    @Override
    public final boolean validate(Object value, KeyboardHelper messages) {
        // Null becomes an empty string and fails the same way; for example, "  " trims to empty
        // and fails, while " a " passes.
        String valueString = value != null ? value.toString() : "";

        if (this.required == 1 && (valueString == null || valueString.trim().length() == 0)) {
            messages.items.add(Integer.valueOf(1));

            return false;
        }

        return true;
    }
}
