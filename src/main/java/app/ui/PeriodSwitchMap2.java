/*
 * Holds two identical tables from PeriodType ordinals to case numbers: ONE_MONTH maps to 1,
 * THREE_MONTHS to 2, and any other period to 0. SwitchMap2 is allocated inside the static block
 * because it is declared without an initializer.
 */
package app.ui;

public final class PeriodSwitchMap2 {
    public static final int[] SwitchMap = new int[PeriodType.values().length];
    public static final int[] SwitchMap2;

    static {
        SwitchMap[PeriodType.ONE_MONTH.ordinal()] = 1;
        SwitchMap[PeriodType.THREE_MONTHS.ordinal()] = 2;
        SwitchMap2 = new int[PeriodType.values().length];
        SwitchMap2[PeriodType.ONE_MONTH.ordinal()] = 1;
        SwitchMap2[PeriodType.THREE_MONTHS.ordinal()] = 2;
    }
}
