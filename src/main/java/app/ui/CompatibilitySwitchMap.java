package app.ui;

public final class CompatibilitySwitchMap {
    /**
     * Case numbers are indexed by enum ordinal. Constants not listed stay 0.
     */
    public static final int[] SwitchMap = new int[CompatibilityCheck.Type.values().length];

    static {
        SwitchMap[CompatibilityCheck.Type.COMPATIBILITY.ordinal()] = 1;
    }
}
