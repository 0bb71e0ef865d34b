/*
 * Hands validation to the wrapped validator with the same message collector, so its result and any
 * codes it records become this validator's own; the constructor also keeps an AppVersion in
 * errorSink.
 */
package app.ui;

public final class ChainedValidator extends ErrorCodeValidator {
    private final ErrorCodeValidator wrapped;
    public AppVersion errorSink;

    public ChainedValidator(ErrorCodeValidator wrapped, AppVersion callback) {
        this.wrapped = wrapped;
        this.errorSink = callback;

    }

    @Override
    public final boolean validate(Object value, KeyboardHelper messages) {
        return this.wrapped.validate(value, messages);
    }
}
