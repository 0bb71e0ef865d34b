/*
 * Maps TEMPLATE_1 through TEMPLATE_7 of ContentItem.Template to case numbers 1 through 7 in the
 * static initializer.
 */
package app.ui;

// Ordinal lookup table for switches over the content templates.
public final class TemplateSwitchMap {
    /**
     * The table is sized to values().length, so a constant not listed below reads 0 and matches no
     * case.
     */
    public static final int[] $SwitchMap$app$ui$ContentItem$Template = new int[ContentItem.Template.values().length];

    static {
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_1.ordinal()] = 1;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_2.ordinal()] = 2;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_3.ordinal()] = 3;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_4.ordinal()] = 4;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_5.ordinal()] = 5;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_6.ordinal()] = 6;
        $SwitchMap$app$ui$ContentItem$Template[ContentItem.Template.TEMPLATE_7.ordinal()] = 7;
    }
}
