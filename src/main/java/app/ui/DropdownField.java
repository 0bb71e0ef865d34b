/*
 * Presents one input spec as an image form item attached to the owning group element's fragment.
 * The spec's value text is decoded from base64 into an ImageAttachment both at construction and in
 * applyItemValue; the shared SectionInputItem operations go to the interface's DefaultImpls with
 * this item.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public final class DropdownField extends PhotoFormItem implements SectionInputItem {

    private final InputGroupElement host;
    private final SpidInput spec;

    public DropdownField(InputGroupElement host, SpidInput spec) {
        // host.getHost() must return a Fragment; any other owner throws ClassCastException here.
        super((Fragment) host.getHost(), FormInputs.resolveLayoutId(spec), ImageAttachment.Companion.fromBase64(spec.getValue()),
                null);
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
        // A null frame gives null; otherwise the click_interceptor child, or null if the layout
        // lacks it.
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
        // Replaces the image with one decoded afresh from the spec's current base64 value; only
        // the spec supplies the new image.
        this.setValue(ImageAttachment.Companion.fromBase64(spec.getValue()));
    }
}
