package app.ui;

public final class EnumSwitchMaps3
{
    public static final int[] $SwitchMap$app$ui$AdvisorScreen;
    public static final int[] $SwitchMap$app$ui$AdvisorRole;
    public static final int[] $SwitchMap$app$ui$AdvisorContactKind;
    
    static
    {
        $SwitchMap$app$ui$AdvisorScreen = new int[AdvisorScreen.values().length];
        $SwitchMap$app$ui$AdvisorScreen[AdvisorScreen.ADVISOR_CARD_FRAGMENT.ordinal()] = 1;
        $SwitchMap$app$ui$AdvisorScreen[AdvisorScreen.ADVISOR_ACTIVITY.ordinal()] = 2;
        $SwitchMap$app$ui$AdvisorRole = new int[AdvisorRole.values().length];
        $SwitchMap$app$ui$AdvisorRole[AdvisorRole.BANK_TELLER.ordinal()] = 1;
        $SwitchMap$app$ui$AdvisorContactKind = new int[AdvisorContactKind.values().length];
        $SwitchMap$app$ui$AdvisorContactKind[AdvisorContactKind.ADVISOR_PHONE_NUMBER.ordinal()] = 1;
    }
}
