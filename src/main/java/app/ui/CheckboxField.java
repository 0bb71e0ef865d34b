/*
 * Presents one input spec as a checkbox form item inside an input group element. The spec's
 * placeholder becomes the label and its value text sets the checked state, both at construction
 * and again in applyItemValue; the shared SectionInputItem operations go to the interface's
 * DefaultImpls with this item.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.cic_prod.bad.R;

public final class CheckboxField extends CheckBoxItem implements SectionInputItem {

    private final InputGroupElement host;
    private final SpidInput spec;

    public CheckboxField(InputGroupElement host, SpidInput spec) {
        // Boolean.parseBoolean treats only "true", in any letter case, as checked; null, "yes" or
        // "1" give false.
        super(FormInputs.resolveLayoutId(spec), spec.getPlaceholder(), Boolean.parseBoolean(spec.getValue()), true);
        NullChecks.nonNullArgument(host, "");
        NullChecks.nonNullArgument(spec, "");
        this.host = host;
        this.spec = spec;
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
        FrameLayout layout;
        // A null frame gives null; otherwise the click_interceptor child, or null if absent.
        return (layout = frameView) != null ? layout.findViewById(R.id.click_interceptor) : null;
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
        this.setLabel(spec.getPlaceholder());
        String value = spec.getValue();
        // The null test matches parseBoolean's own handling of null, so the result agrees with the
        // constructor for every input.
        this.setValue(Boolean.valueOf(value != null && Boolean.parseBoolean(value)));
    }
}
