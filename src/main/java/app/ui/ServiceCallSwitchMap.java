package app.ui;

public final class ServiceCallSwitchMap {
    // Maps each pricing constant to its case index in switch statements.
    public static final int[] PRICING_CASES = new int[ServiceNumber.Pricing.values().length];

    static {
        // Any Pricing constant not listed keeps index 0, so a switch on this table takes its
        // default branch.
        PRICING_CASES[ServiceNumber.Pricing.Free_Service_Free_Call.ordinal()] = 1;
        PRICING_CASES[ServiceNumber.Pricing.Free_Service_Paid_Call.ordinal()] = 2;
        PRICING_CASES[ServiceNumber.Pricing.Paid_Service_Paid_Call.ordinal()] = 3;
    }
}
