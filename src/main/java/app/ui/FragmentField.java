package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

/**
 * Scan input tied to a host group element. The initial and refreshed values are the spec's raw
 * value text.
 */
public final class FragmentField extends ScanInputItem implements FormInputItem2 {

    private final InputGroupElement host;
    private final FieldSpec2 spec;

    public FragmentField(InputGroupElement host, FieldSpec2 spec) {
        // host.owner must be a Fragment. Any other owner throws ClassCastException here, before
        // the fields are set.
        super((Fragment) host.owner, FormInputs.resolveLayoutId(spec), spec.getValue(), null);
        NullChecks.nonNullArgument(host, "");
        NullChecks.nonNullArgument(spec, "");
        this.host = host;
        this.spec = spec;
    }

    @Override
    public FormItem<?, ?> asFormItem() {
        return this;
    }

    @Override
    public InputGroupElement getGroupElement() {
        return this.host;
    }

    @Override
    public FieldSpec2 getFieldSpec() {
        return this.spec;
    }

    @Override
    public void updateItem(SpidItem item, FieldSpec2 spec) {
        NullChecks.nonNullArgument(item, "");
        NullChecks.nonNullArgument(spec, "");
        FormInputItem2.DefaultImpls.updateItem(this, item, spec);
    }

    @Override
    public void validateElement(InputGroupElement groupElement) {
        NullChecks.nonNullArgument(groupElement, "");
        FormInputItem2.DefaultImpls.validateElement(this, groupElement);
    }

    @Override
    public View findClickInterceptor(FrameLayout frameView) {
        FrameLayout layout;
        // A null frame returns null instead of throwing.
        return (layout = frameView) != null ? layout.findViewById(R.id.click_interceptor) : null;
    }

    @Override
    public void buildRequirements() {
        FormInputItem2.DefaultImpls.buildRequirements(this);
    }

    @Override
    public void attachClickInterceptor(FrameLayout frameView) {
        NullChecks.nonNullArgument(frameView, "");
        FormInputItem2.DefaultImpls.attachClickInterceptor(this, frameView);
    }

    @Override
    public void applySpec(SpidItem item, FieldSpec2 spec) {
        NullChecks.nonNullArgument(item, "");
        NullChecks.nonNullArgument(spec, "");
        // Only the value is refreshed. The layout and owning fragment stay as they were at
        // construction.
        this.setValue(spec.getValue());
    }
}
