/*
 * Presents one input spec as a scan form item whose value is the spec's raw text, tied to the
 * owning group element's fragment. applyItemValue copies the spec's current value in without
 * conversion, and the shared SectionInputItem operations (update, validation, requirement refresh,
 * click interceptor) go to the interface's DefaultImpls with this item supplying host and spec.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public final class FragmentField extends ScanInputItem implements SectionInputItem {

    private final InputGroupElement host;
    private final SpidInput spec;

    public FragmentField(InputGroupElement host, SpidInput spec) {
        // host.getHost() must be a Fragment. Any other owner throws ClassCastException here, before
        // the fields are set.
        super((Fragment) host.getHost(), FormInputs.resolveLayoutId(spec), spec.getValue(), null);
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
        // DefaultImpls receives this item so it can reach host, spec and view model through the
        // getters above.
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
        // A null frame gives null; otherwise the click_interceptor child, or null when the layout
        // has none.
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
        // Unlike the image and checkbox fields, no parsing happens, so a null spec value is passed
        // straight to setValue.
        this.setValue(spec.getValue());
    }
}
