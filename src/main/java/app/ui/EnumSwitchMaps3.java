/*
 * Holds three ordinal-to-case-number tables, filled once at class load: FeatureTarget ordinals map
 * to 1 or 2, and Destination and FeatureEvent each have one constant mapped to 1.
 */
package app.ui;

public final class EnumSwitchMaps3
{
    public static final int[] $SwitchMap$app$ui$AdvisorScreen;
    public static final int[] $SwitchMap$app$ui$AdvisorRole;
    public static final int[] $SwitchMap$app$ui$AdvisorContactKind;
    
    static
    {
        $SwitchMap$app$ui$AdvisorScreen = new int[FeatureTarget.values().length];
        $SwitchMap$app$ui$AdvisorScreen[FeatureTarget.ADVISOR_CARD_FRAGMENT.ordinal()] = 1;
        $SwitchMap$app$ui$AdvisorScreen[FeatureTarget.ADVISOR_ACTIVITY.ordinal()] = 2;
        // Constants left unassigned in any table stay at Java's default 0.
        $SwitchMap$app$ui$AdvisorRole = new int[Destination.values().length];
        $SwitchMap$app$ui$AdvisorRole[Destination.BANK_TELLER.ordinal()] = 1;
        $SwitchMap$app$ui$AdvisorContactKind = new int[FeatureEvent.values().length];
        $SwitchMap$app$ui$AdvisorContactKind[FeatureEvent.ADVISOR_PHONE_NUMBER.ordinal()] = 1;
    }
}
