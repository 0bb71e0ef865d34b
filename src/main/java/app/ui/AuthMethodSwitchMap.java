package app.ui;

public final class AuthMethodSwitchMap {
    /**
     * Maps each AuthMethod ordinal to a case number 1–3 so switches do not depend on declaration
     * order; unlisted constants stay 0. Both tables hold the same values.
     */
    public static final int[] $SwitchMap$app$ui$AuthConfig$AuthMethod = new int[AuthConfig.AuthMethod.values().length];
    public static final int[] $SwitchMap$app$ui$AuthConfig$AuthMethod$;

    static {
        $SwitchMap$app$ui$AuthConfig$AuthMethod[AuthConfig.AuthMethod.PASSWORD_AND_PIN_CODE.ordinal()] = 1;
        $SwitchMap$app$ui$AuthConfig$AuthMethod[AuthConfig.AuthMethod.PIN_CODE.ordinal()] = 2;
        $SwitchMap$app$ui$AuthConfig$AuthMethod[AuthConfig.AuthMethod.FINGERPRINT.ordinal()] = 3;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$ = new int[AuthConfig.AuthMethod.values().length];
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[AuthConfig.AuthMethod.PASSWORD_AND_PIN_CODE.ordinal()] = 1;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[AuthConfig.AuthMethod.PIN_CODE.ordinal()] = 2;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[AuthConfig.AuthMethod.FINGERPRINT.ordinal()] = 3;
    }
}
