/*
 * One table, indexed by NoticeType ordinal, maps DEFAULT, PROMOTIONAL, PERCENTAGE and WARNING to 1
 * to 4; any other constant reads 0.
 */
package app.ui;

public final class BannerStyleMap {
    public static final int[] $SwitchMap$app$ui$BannerStyle = new int[NoticeType.values().length];

    static {
        $SwitchMap$app$ui$BannerStyle[NoticeType.DEFAULT.ordinal()] = 1;
        $SwitchMap$app$ui$BannerStyle[NoticeType.PROMOTIONAL.ordinal()] = 2;
        $SwitchMap$app$ui$BannerStyle[NoticeType.PERCENTAGE.ordinal()] = 3;
        $SwitchMap$app$ui$BannerStyle[NoticeType.WARNING.ordinal()] = 4;
    }
}
