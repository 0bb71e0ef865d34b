/*
 * Presents one input spec as a radio-style form item over ListPickerEntry values, owned by an
 * input group element. The constructor builds the adapter and initial choice from the spec, and
 * applyItemValue rebuilds both when new content arrives. Update, validation, requirement refresh
 * and click-interceptor setup go to SectionInputItem's DefaultImpls with this item, so the shared
 * behaviour lives there and this class only supplies host, spec and the view lookup.
 */
package app.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public final class AdapterField extends RadioFormItem<ListPickerEntry> implements SectionInputItem {

    private final InputGroupElement host;
    private final SpidInput spec;

    public AdapterField(InputGroupElement host, SpidInput spec) {
        // The adapter from the spec must be an Adapter, or this cast throws. selected is null when the
        // spec has no items or none is flagged.
        super(FormInputs.resolveLayoutId(spec), (Adapter) FormInputs.createAdapter(spec), FormInputs.firstSelected(spec), null);
        NullChecks.nonNullArgument(host, "");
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
        // A null frame gives null; otherwise findViewById returns the click_interceptor view, or
        // null when the layout has none.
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
        // A fresh adapter replaces the old one, so the list shows the spec's current items before
        // the selection is set.
        setAdapter((Adapter) FormInputs.createAdapter(spec));
        // The first entry flagged selected wins: with A unflagged and B and C flagged, the value
        // becomes B; a null item list or one with nothing flagged sets null.
        ListPickerEntry selected = null;
        ArrayList<ListPickerEntry> inputItems = spec.getInputItems();
        if (inputItems != null) {
            for (ListPickerEntry entry : inputItems) {
                if (entry.isSelected()) {
                    selected = entry;
                    break;
                }
            }
        }
        setValue(selected);
    }
}
