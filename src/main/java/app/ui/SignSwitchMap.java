/*
 * Maps SpidOutput.Sign ordinals to case numbers: POSITIVE to 1, NEGATIVE to 2, and any other sign
 * to 0.
 */
package app.ui;

public final class SignSwitchMap {
    public static final int[] SwitchMap = new int[SpidOutput.Sign.values().length];

    static {
        SwitchMap[SpidOutput.Sign.POSITIVE.ordinal()] = 1;
        SwitchMap[SpidOutput.Sign.NEGATIVE.ordinal()] = 2;
    }
}
