package app.ui;

// Maps SurveyType ordinals to switch case indexes.
public final class SurveyTypeSwitchMap {
    /**
     * Built from ordinal() at load time. Unlisted constants stay 0; REVIEW is 1 and SURVEY is 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SurveyType.values().length];

    static {
        $EnumSwitchMapping$0[SurveyType.REVIEW.ordinal()] = 1;
        $EnumSwitchMapping$0[SurveyType.SURVEY.ordinal()] = 2;
    }
}
