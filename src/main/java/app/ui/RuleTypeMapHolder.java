package app.ui;

// Maps rule type ordinals to the cases of a switch over them.
public final class RuleTypeMapHolder {
    public static final int[] $SwitchMap$app$ui$RuleType = new int[RequirementType.values().length];

    static {
        // Only these three rule types get case numbers. Any other type keeps 0.
        $SwitchMap$app$ui$RuleType[RequirementType.MIN_LENGTH.ordinal()] = 1;
        $SwitchMap$app$ui$RuleType[RequirementType.MAX_LENGTH.ordinal()] = 2;
        $SwitchMap$app$ui$RuleType[RequirementType.CHECKED.ordinal()] = 3;
    }
}
