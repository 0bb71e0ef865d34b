package app.ui;

/**
 * The card payment's environment: the settings of the current submit.
 */
public final class PaymentEnvironment {

    public static final class Settings {
        /** The settings of the latest submit (PaymentFormFragment makes a fresh one each time). */
        public static Settings instance;
        /** True sends the card step to the terminal's test endpoint. */
        public boolean testMode;
    }
}
