package app.ui;

/**
 * Ordinal lookup table for switches over {@link MessageBox.Kind}.
 */
public final class PmailSwitchMap {

    /**
     * Only PMAIL gets case 1; any other kind stays 0.
     */
    public static final int[] $SwitchMap$app$ui$MessageBox$Kind = new int[MessageBox.Kind.values().length];

    static {
        $SwitchMap$app$ui$MessageBox$Kind[MessageBox.Kind.PMAIL.ordinal()] = 1;
    }
}
