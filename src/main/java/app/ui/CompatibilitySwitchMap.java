/*
 * Maps MessageKind ordinals to case numbers: COMPATIBILITY to 1, and every other kind to 0.
 */
package app.ui;

public final class CompatibilitySwitchMap {
    public static final int[] SwitchMap = new int[MessageRow.MessageKind.values().length];

    static {
        SwitchMap[MessageRow.MessageKind.COMPATIBILITY.ordinal()] = 1;
    }
}
