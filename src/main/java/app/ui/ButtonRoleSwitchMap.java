/*
 * Maps each ButtonItem.Role ordinal to a case number: PRIMARY to 1, SECONDARY to 2, and any other
 * role to 0.
 */
package app.ui;

public final class ButtonRoleSwitchMap {
    public static final int[] SwitchMap = new int[ButtonItem.Role.values().length];

    static {
        SwitchMap[ButtonItem.Role.PRIMARY.ordinal()] = 1;
        SwitchMap[ButtonItem.Role.SECONDARY.ordinal()] = 2;
    }
}
