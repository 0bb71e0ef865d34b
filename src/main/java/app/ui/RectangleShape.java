/*
 * Describes a rectangle shape layer with a label, animated position, size, border and selection
 * flag, and builds its renderer by passing itself to RoundedRectContent. A separate static helper
 * turns a phone number type and optional costs into the display text for a cost label.
 */
package app.ui;

import android.graphics.PointF;

public final class RectangleShape implements ShapeSource {
    public String label;
    public AnimationKeyframes<PointF, PointF> position;
    public SizeValue size;
    public AnimatableList border;
    public boolean selected;


    /**
     * The no-argument form leaves every field null and selected false.
     */
    public RectangleShape() {

    }

    // Builds the cost label shown for a premium-rate phone number.
    public static String costLabel(PhoneNumberInfo.PhoneType phoneType, Money2 costFixed, Money2 costFixedTrial) {
        String string = null;
        // A null type gives null, as do the types not listed below.
        if (phoneType == null) {
            return string;
        }
        switch (phoneType) {
            case Free_Service_Free_Call:
                AppContext.instance.getApplicationContext();
                return "Service & appel\ngratuits";
            case Free_Service_Paid_Call:
                AppContext.instance.getApplicationContext();
                return "Service gratuit\n+ prix appel";
            case Paid_Service_Paid_Call:
                String cost = "";
                String billingTypeLabel;
                // The fixed per-minute cost wins; the trial cost with the "/appel" suffix is used
                // only when the fixed cost is missing or exactly 0. For example a fixed amount of
                // 0.8 gives its formatted amount followed by "/min".
                if (costFixed != null && costFixed.getAmount() != 0.0d) {
                    AppContext.instance.getApplicationContext();
                    cost = Money2.replaceCurrencyWithSign(costFixed.format(Money2.UNSIGNED_AMOUNT_FORMATTER));
                    billingTypeLabel = "/min";
                } else if (costFixedTrial != null && costFixedTrial.getAmount() != 0.0d) {
                    AppContext.instance.getApplicationContext();
                    cost = Money2.replaceCurrencyWithSign(costFixedTrial.format(Money2.UNSIGNED_AMOUNT_FORMATTER));
                    billingTypeLabel = "/appel";
                } else {
                    billingTypeLabel = "";
                }
                // The text resource is a template whose callCost placeholder StringFormatter
                // replaces with the cost and its suffix.
                CharSequence charSequence = AppContext.instance.getText(2131823893);
                return new StringFormatter(charSequence).format("callCost", new StringBuilder().append(cost).append(billingTypeLabel).toString()).toString();
            default:
                return string;
        }
    }

    public RectangleShape(String label, AnimationKeyframes<PointF, PointF> position, SizeValue size, AnimatableList border, boolean selected) {
        this.label = label;
        this.position = position;
        this.size = size;
        this.border = border;
        this.selected = selected;
    }

    @Override
    public final Renderer createRenderer(RenderContext lottieAnimationView, BaseLayer baseLayer) {
        return new RoundedRectContent(lottieAnimationView, baseLayer, this);
    }

    @Override
    public final String toString() {
        // The label, border and selected flag are left out of this text.
        return new StringBuilder().append("RectangleShape{position=").append(this.position).append(", size=").append(this.size).append('}').toString();
    }
}
