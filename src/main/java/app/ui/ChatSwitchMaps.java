/*
 * Holds int tables that turn a chat enum constant's ordinal into a case number, so a switch can
 * branch on a small fixed int. Each table is sized by its enum's values().length and filled once
 * in the static initializer. Constants not listed read 0, which matches no case.
 */
package app.ui;

// Ordinal lookup tables for switches over the chat enums.
public final class ChatSwitchMaps {
    /**
     * This table is allocated at declaration, while the others are allocated inside the static
     * block before they are filled.
     */
    public static final int[] $SwitchMap$app$ui$ChatType = new int[ChatType.values().length];
    public static final int[] $SwitchMap$app$ui$TypingState;
    public static final int[] $SwitchMap$app$ui$ChatStatus;
    /**
     * The three ChatType tables carry the same numbering: AUTOMATED_CHAT is 1 and
     * CUSTOMER_RELATIONSHIP_CHAT is 2.
     */
    public static final int[] $SwitchMap$app$ui$ChatType$;
    public static final int[] $SwitchMap$app$ui$ChatType$$;
    public static final int[] $SwitchMap$app$ui$ChatEvent;

    static {
        $SwitchMap$app$ui$ChatType[ChatType.AUTOMATED_CHAT.ordinal()] = 1;
        $SwitchMap$app$ui$ChatType[ChatType.CUSTOMER_RELATIONSHIP_CHAT.ordinal()] = 2;
        // The field named for TypingState is indexed by TypingStatus ordinals: TYPING gives 1 and
        // NOT_TYPING gives 2.
        $SwitchMap$app$ui$TypingState = new int[TypingStatus.values().length];
        $SwitchMap$app$ui$TypingState[TypingStatus.TYPING.ordinal()] = 1;
        $SwitchMap$app$ui$TypingState[TypingStatus.NOT_TYPING.ordinal()] = 2;
        $SwitchMap$app$ui$ChatStatus = new int[ChatStatus.values().length];
        $SwitchMap$app$ui$ChatStatus[ChatStatus.WAITING_USER.ordinal()] = 1;
        $SwitchMap$app$ui$ChatStatus[ChatStatus.ACTIVE.ordinal()] = 2;
        $SwitchMap$app$ui$ChatStatus[ChatStatus.CLOSED.ordinal()] = 3;
        $SwitchMap$app$ui$ChatType$ = new int[ChatType.values().length];
        $SwitchMap$app$ui$ChatType$[ChatType.AUTOMATED_CHAT.ordinal()] = 1;
        $SwitchMap$app$ui$ChatType$[ChatType.CUSTOMER_RELATIONSHIP_CHAT.ordinal()] = 2;
        $SwitchMap$app$ui$ChatType$$ = new int[ChatType.values().length];
        $SwitchMap$app$ui$ChatType$$[ChatType.AUTOMATED_CHAT.ordinal()] = 1;
        $SwitchMap$app$ui$ChatType$$[ChatType.CUSTOMER_RELATIONSHIP_CHAT.ordinal()] = 2;
        // ChatEvent cases run from 1 to 5 in the order listed, from WRITING as 1 to
        // RE_SEND_MESSAGE as 5.
        $SwitchMap$app$ui$ChatEvent = new int[ChatEvent.values().length];
        $SwitchMap$app$ui$ChatEvent[ChatEvent.WRITING.ordinal()] = 1;
        $SwitchMap$app$ui$ChatEvent[ChatEvent.STOP_WRITING.ordinal()] = 2;
        $SwitchMap$app$ui$ChatEvent[ChatEvent.NEW_MESSAGES.ordinal()] = 3;
        $SwitchMap$app$ui$ChatEvent[ChatEvent.ERROR_SEND_MESSAGE.ordinal()] = 4;
        $SwitchMap$app$ui$ChatEvent[ChatEvent.RE_SEND_MESSAGE.ordinal()] = 5;
    }
}
