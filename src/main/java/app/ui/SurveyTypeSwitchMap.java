package app.ui;

// Maps ReviewType ordinals to switch case indexes.
public final class SurveyTypeSwitchMap {
    /**
     * Built from ordinal() at load time. Unlisted constants stay 0; REVIEW is 1 and SURVEY is 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ReviewType.values().length];

    static {
        $EnumSwitchMapping$0[ReviewType.REVIEW.ordinal()] = 1;
        $EnumSwitchMapping$0[ReviewType.SURVEY.ordinal()] = 2;
    }
}
