/*
 * Two identical arrays indexed by PinCodeAction ordinal map CHANGE_PIN_CODE to 1 and
 * UPDATE_FORGOTTEN_PIN_CODE to 2.
 */
package app.ui;

// Ordinal lookup tables for switch statements over PinCodeAction.
public final class PinActionSwitchMap {
    /**
     * Sized from values() so every constant has a slot; unlisted constants keep the default 0.
     */
    public static final int[] PIN_CODE_ACTION = new int[PinCodeAction.values().length];
    public static final int[] PIN_CODE_ACTION_2;

    static {
        PIN_CODE_ACTION[PinCodeAction.CHANGE_PIN_CODE.ordinal()] = 1;
        PIN_CODE_ACTION[PinCodeAction.UPDATE_FORGOTTEN_PIN_CODE.ordinal()] = 2;
        PIN_CODE_ACTION_2 = new int[PinCodeAction.values().length];
        PIN_CODE_ACTION_2[PinCodeAction.CHANGE_PIN_CODE.ordinal()] = 1;
        PIN_CODE_ACTION_2[PinCodeAction.UPDATE_FORGOTTEN_PIN_CODE.ordinal()] = 2;
    }
}
