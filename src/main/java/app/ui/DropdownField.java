package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public final class DropdownField extends PhotoFormItem implements FormInputItem2 {

    private final InputGroupElement host;
    private final FieldSpec2 spec;

    public DropdownField(InputGroupElement host, FieldSpec2 spec) {
        super((Fragment) host.owner, FormInputs.resolveLayoutId(spec), ImageAttachment.Companion.fromBase64(spec.getValue()),
                null);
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
        this.setValue(ImageAttachment.Companion.fromBase64(spec.getValue()));
    }
}
