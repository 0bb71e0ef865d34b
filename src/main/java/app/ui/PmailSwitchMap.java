package app.ui;

/**
 * Ordinal lookup table for switches over {@link TransactionNotification.DeliveryMethod}.
 */
public final class PmailSwitchMap {

    /**
     * Only PMAIL gets case 1; any other method stays 0.
     */
    public static final int[] $SwitchMap$app$ui$MessageBox$Kind = new int[TransactionNotification.DeliveryMethod.values().length];

    static {
        $SwitchMap$app$ui$MessageBox$Kind[TransactionNotification.DeliveryMethod.PMAIL.ordinal()] = 1;
    }
}
