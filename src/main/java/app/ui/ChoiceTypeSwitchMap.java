package app.ui;

// Maps the chat choice kinds (MessageType CHOICE, SUGGESTION) to switch case indexes.
public final class ChoiceTypeSwitchMap {
    /**
     * Built from ordinal() at class load, so reordering MessageType is fine; constants not listed
     * stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MessageType.values().length];

    static {
        $EnumSwitchMapping$0[MessageType.CHOICE.ordinal()] = 1;
        $EnumSwitchMapping$0[MessageType.SUGGESTION.ordinal()] = 2;
    }
}
