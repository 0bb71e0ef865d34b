/*
 * Presents one input spec as a seek bar whose bounds, step and value come from the spec's text
 * fields. Each is parsed with intOrDefault, giving min 0, max 100 and step 1 when absent or
 * unparsable, both in the constructor and again in applyItemValue; the shared SectionInputItem
 * operations go to the interface's DefaultImpls with this item.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.cic_prod.bad.R;

public final class SliderField extends SeekBarItem implements SectionInputItem {

    private final InputGroupElement host;
    private final SpidInput spec;

    public SliderField(InputGroupElement host, SpidInput spec) {
        // The start value is the spec value if present, else the min: a null value with min "10"
        // starts at 10, but a present value "x" parses to nothing and starts at 0, not at the min.
        super(FormInputs.resolveLayoutId(spec), intOrDefault(spec.getValue() != null ? spec.getValue() : spec.getMin(), 0), intOrDefault(spec.getMin(), 0), intOrDefault(spec.getMax(), 100), intOrDefault(spec.getStep(), 1), null);
        NullChecks.nonNullArgument(host, "");
        NullChecks.nonNullArgument(spec, "");
        this.host = host;
        this.spec = spec;
    }

    // Parses the text as a number, using the fallback when it is missing or not a number.
    private static int intOrDefault(String text, int fallback) {
        Number number;
        return text != null && (number = AppHelpers.parseIntOrNull(text)) != null ? number.intValue() : fallback;
    }

    @Override
    public FormItem<?, ?> getViewModel() {
        return this;
    }
    @Override
    public InputGroupElement getParentElement() {
        return this.host;
    }
    @Override
    public SpidInput getFieldSpec() {
        return this.spec;
    }
    @Override
    public void updateItem(ContentItem item, SpidInput spec) {
        NullChecks.nonNullArgument(item, "");
        NullChecks.nonNullArgument(spec, "");
        SectionInputItem.DefaultImpls.updateItem(this, item, spec);
    }
    @Override
    public void validateElement(InputGroupElement groupElement) {
        NullChecks.nonNullArgument(groupElement, "");
        SectionInputItem.DefaultImpls.validateElement(this, groupElement);
    }

    @Override
    public View findClickInterceptor(FrameLayout frameView) {
        // A null frame gives null; otherwise the click_interceptor child, or null if absent.
        FrameLayout interceptView = frameView != null ? frameView : null;
        return interceptView != null ? interceptView.findViewById(R.id.click_interceptor) : null;
    }

    @Override
    public void refreshRequirements() {
        SectionInputItem.DefaultImpls.refreshRequirements(this);
    }

    @Override
    public void addClickInterceptor(FrameLayout frameView) {
        NullChecks.nonNullArgument(frameView, "");
        SectionInputItem.DefaultImpls.addClickInterceptor(this, frameView);
    }

    @Override
    public void applyItemValue(ContentItem item, SpidInput spec) {
        NullChecks.nonNullArgument(item, "");
        NullChecks.nonNullArgument(spec, "");
        this.setMinValue(intOrDefault(spec.getMin(), 0));
        this.setMaxValue(intOrDefault(spec.getMax(), 100));
        this.setStep(intOrDefault(spec.getStep(), 1));
        // Repeats the constructor's start-value rule against the new spec, so a value of "40" with
        // min "10" sets 40.
        int min = intOrDefault(spec.getValue() != null ? spec.getValue() : spec.getMin(), 0);
        this.setValue(Integer.valueOf(min));
    }
}
