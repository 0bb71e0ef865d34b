package app.ui;

public final class StateSwitchMap {
    public static final int[] $SwitchMap$o$Ly$aUx = new int[Submission.Type.values().length];
    public static final int[] $SwitchMap$o$nz$aux;

    static {
        $SwitchMap$o$Ly$aUx[Submission.Type.SUBMIT_HINT.ordinal()] = 1;
        $SwitchMap$o$Ly$aUx[Submission.Type.SUBMIT_FINAL.ordinal()] = 2;
        $SwitchMap$o$nz$aux = new int[LoadResult.Status.values().length];
        $SwitchMap$o$nz$aux[LoadResult.Status.ERROR.ordinal()] = 1;
        $SwitchMap$o$nz$aux[LoadResult.Status.LOADING.ordinal()] = 2;
    }
}
