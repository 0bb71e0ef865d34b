package app.ui;

/**
 * Maps each BannerStyle ordinal to a switch case number from 1 to 4; any style not listed here
 * reads 0.
 */
public final class BannerStyleMap {
    public static final int[] $SwitchMap$app$ui$BannerStyle = new int[BannerStyle.values().length];

    static {
        $SwitchMap$app$ui$BannerStyle[BannerStyle.DEFAULT.ordinal()] = 1;
        $SwitchMap$app$ui$BannerStyle[BannerStyle.PROMOTIONAL.ordinal()] = 2;
        $SwitchMap$app$ui$BannerStyle[BannerStyle.PERCENTAGE.ordinal()] = 3;
        $SwitchMap$app$ui$BannerStyle[BannerStyle.WARNING.ordinal()] = 4;
    }
}
