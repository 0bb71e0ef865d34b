/*
 * Builds a list item for an attachment. The base item inflates a fixed layout, then inflate looks
 * up the title view through a view binder and fills it with the annex label.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class AnnexWidget extends BaseItem {
    /**
     * One property reference, for the title getter. It is the key that findView receives, so index
     * 0 is the only slot ever read.
     */
    private static KProperty1[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnnexWidget.class), "title", "getTitle()Landroid/widget/TextView;"))};
    private final Annex annex;
    private final ViewBinder titleHolder;

    public AnnexWidget(Annex annex) {
        super(com.cic_prod.bad.R.layout.re_element_annex);
        this.annex = annex;
        // Binds the attachment title id to this item. The view itself is looked up in inflate,
        // after the base class has inflated the layout.
        this.titleHolder = new ViewBinder<>(com.cic_prod.bad.R.id.attachment_title, this);
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = super.inflate(layoutInflater, viewGroup);
        TextView textView = (TextView) this.titleHolder.findView(delegatedProperties[0]);
        // A layout without the title view is tolerated, and the label is then skipped.
        if (textView != null) {
            ViewHelpers.setTextOrHide(textView, (CharSequence) this.annex.getLabel());
        }
        return inflate;
    }
}
