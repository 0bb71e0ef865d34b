package app.ui;

public final class InvalidationStateMap {

    /**
     * Maps InvalidationState ordinals to case numbers: INVALIDATED 1, INVALIDATION_LOADING 2, and
     * any other state 0.
     */
    public static final int[] $SwitchMap$app$ui$InvalidationState = new int[InvalidationState.values().length];

    static {
        $SwitchMap$app$ui$InvalidationState[InvalidationState.INVALIDATED.ordinal()] = 1;
        $SwitchMap$app$ui$InvalidationState[InvalidationState.INVALIDATION_LOADING.ordinal()] = 2;
    }
}
