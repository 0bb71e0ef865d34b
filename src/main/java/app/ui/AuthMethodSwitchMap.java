package app.ui;

public final class AuthMethodSwitchMap {
    /**
     * Maps each LoginType ordinal to a case number 1–3 so switches do not depend on declaration
     * order; unlisted constants stay 0. Both tables hold the same values.
     */
    public static final int[] $SwitchMap$app$ui$AuthConfig$AuthMethod = new int[SavedLoginUser.LoginType.values().length];
    public static final int[] $SwitchMap$app$ui$AuthConfig$AuthMethod$;

    static {
        $SwitchMap$app$ui$AuthConfig$AuthMethod[SavedLoginUser.LoginType.PASSWORD_AND_PIN_CODE.ordinal()] = 1;
        $SwitchMap$app$ui$AuthConfig$AuthMethod[SavedLoginUser.LoginType.PIN_CODE.ordinal()] = 2;
        $SwitchMap$app$ui$AuthConfig$AuthMethod[SavedLoginUser.LoginType.FINGERPRINT.ordinal()] = 3;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$ = new int[SavedLoginUser.LoginType.values().length];
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[SavedLoginUser.LoginType.PASSWORD_AND_PIN_CODE.ordinal()] = 1;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[SavedLoginUser.LoginType.PIN_CODE.ordinal()] = 2;
        $SwitchMap$app$ui$AuthConfig$AuthMethod$[SavedLoginUser.LoginType.FINGERPRINT.ordinal()] = 3;
    }
}
