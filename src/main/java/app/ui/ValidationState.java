package app.ui;

/**
 * Holds an OtpFlowResult and a Mode, both null until set, behind a static instance. Mode has the
 * single value VADREJ.
 */
public final class ValidationState extends DateSupport {
    public OtpFlowResult state = null;
    public Mode mode = null;
    public static ValidationState instance;

    public enum Mode {
        VADREJ;
    }
}
