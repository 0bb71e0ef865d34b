package app.ui;

public final class ServiceCallSwitchMap {
    // Maps each pricing constant to its case index in switch statements.
    public static final int[] PRICING_CASES = new int[PhoneNumberInfo.PhoneType.values().length];

    static {
        // Any PhoneType constant not listed keeps index 0, so a switch on this table takes its
        // default branch.
        PRICING_CASES[PhoneNumberInfo.PhoneType.Free_Service_Free_Call.ordinal()] = 1;
        PRICING_CASES[PhoneNumberInfo.PhoneType.Free_Service_Paid_Call.ordinal()] = 2;
        PRICING_CASES[PhoneNumberInfo.PhoneType.Paid_Service_Paid_Call.ordinal()] = 3;
    }
}
