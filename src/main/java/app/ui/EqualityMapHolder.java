package app.ui;

// Maps operator ordinals to the cases of a switch over them.
public final class EqualityMapHolder {
    public static final int[] $SwitchMap$app$ui$InputCondition$Operator = new int[ConditionParser.Relation.values().length];

    static {
        // Only EQUALITY gets a case number. Every other operator keeps 0.
        $SwitchMap$app$ui$InputCondition$Operator[ConditionParser.Relation.EQUALITY.ordinal()] = 1;
    }
}
