package app.ui;

// Maps rule type ordinals to the cases of a switch over them.
public final class RuleTypeMapHolder {
    public static final int[] $SwitchMap$app$ui$RuleType = new int[RuleType.values().length];

    static {
        // Only these three rule types get case numbers. Any other type keeps 0.
        $SwitchMap$app$ui$RuleType[RuleType.MIN_LENGTH.ordinal()] = 1;
        $SwitchMap$app$ui$RuleType[RuleType.MAX_LENGTH.ordinal()] = 2;
        $SwitchMap$app$ui$RuleType[RuleType.CHECKED.ordinal()] = 3;
    }
}
