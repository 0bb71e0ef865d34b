package app.ui;

final class RegexValidator extends ErrorCodeValidator {

    // Empty input is accepted; anything else must match the pattern
    @Override
    public final boolean validate(Object value, KeyboardHelper error) {
        if (value.toString().trim().length() == 0) {
            return true;
        }

        // Non-empty input is matched untrimmed, so surrounding spaces make it fail.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(value.toString()).matches();
    }
}
