package app.ui;

// Maps ChoiceType ordinals to switch case indexes.
public final class ChoiceTypeSwitchMap {
    /**
     * Built from ordinal() at class load, so reordering ChoiceType is fine; constants not listed
     * stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ChoiceType.values().length];

    static {
        $EnumSwitchMapping$0[ChoiceType.CHOICE.ordinal()] = 1;
        $EnumSwitchMapping$0[ChoiceType.SUGGESTION.ordinal()] = 2;
    }
}
