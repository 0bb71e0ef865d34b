package app.ui;

public final class InvalidationStateMap {

    /**
     * Maps RefreshState ordinals to case numbers: INVALIDATED 1, INVALIDATION_LOADING 2, and
     * any other state 0.
     */
    public static final int[] $SwitchMap$app$ui$InvalidationState = new int[RefreshState.values().length];

    static {
        $SwitchMap$app$ui$InvalidationState[RefreshState.INVALIDATED.ordinal()] = 1;
        $SwitchMap$app$ui$InvalidationState[RefreshState.INVALIDATION_LOADING.ordinal()] = 2;
    }
}
