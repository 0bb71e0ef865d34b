/*
 * Two lookup tables are each indexed by a NoticeType constant's ordinal. Each maps the four listed
 * constants to case numbers 1 to 4, in a different order per table. Any other constant keeps the
 * default 0. Both tables are filled once, in the static block.
 */
package app.ui;

public final class BannerStyleAltMap {
    public static final int[] $SwitchMap$app$ui$BannerStyle = new int[NoticeType.values().length];
    public static final int[] $SwitchMap$app$ui$BannerStyle$;

    static {
        $SwitchMap$app$ui$BannerStyle[NoticeType.PROMOTIONAL.ordinal()] = 1;
        $SwitchMap$app$ui$BannerStyle[NoticeType.PERCENTAGE.ordinal()] = 2;
        $SwitchMap$app$ui$BannerStyle[NoticeType.DEFAULT.ordinal()] = 3;
        $SwitchMap$app$ui$BannerStyle[NoticeType.WARNING.ordinal()] = 4;
        $SwitchMap$app$ui$BannerStyle$ = new int[NoticeType.values().length];
        $SwitchMap$app$ui$BannerStyle$[NoticeType.DEFAULT.ordinal()] = 1;
        $SwitchMap$app$ui$BannerStyle$[NoticeType.PROMOTIONAL.ordinal()] = 2;
        $SwitchMap$app$ui$BannerStyle$[NoticeType.PERCENTAGE.ordinal()] = 3;
        $SwitchMap$app$ui$BannerStyle$[NoticeType.WARNING.ordinal()] = 4;
    }
}
