/*
 * Immutable holder of a single Boolean, which may be null.
 */
package app.ui;

public final class FlagValue {
    public final Boolean value;

    public FlagValue(Boolean bool) {
        this.value = bool;
    }
}
