/*
 * Base for validators that return pass or fail and add numeric error codes to a KeyboardHelper.
 */
package app.ui;

public abstract class ErrorCodeValidator {
    @SuppressWarnings("unused")
    public abstract boolean validate(Object value, KeyboardHelper consumer);
}
