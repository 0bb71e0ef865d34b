/*
 * For key-value card layouts, finds the texts_VG container and its key and value text views and
 * passes them to LabelLayoutHelper.alignWhenMeasured. Each lookup is null-checked, so a layout
 * missing any of the three views throws.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

final class KeyValueItemBinder extends LayoutHandler {
    public KeyValueItemBinder() {
        // Arrays.copyOf over the full length gives the superclass its own array of the same
        // key-value layout ids.
        super(Arrays.copyOf(CardLayouts.getKeyValueLayouts(), CardLayouts.getKeyValueLayouts().length));
    }

    @Override // app.ui.LayoutHandler
    protected final void bind(View view, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        LabelLayoutHelper.Companion companion = LabelLayoutHelper.Companion;
        View findViewById = view.findViewById(com.cic_prod.bad.R.id.texts_VG);
        Intrinsics.checkNotNullExpressionValue(findViewById, "");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById;
        View findViewById2 = view.findViewById(com.cic_prod.bad.R.id.key);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "");
        TextView textView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(com.cic_prod.bad.R.id.value);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "");
        LabelLayoutHelper.Companion.alignWhenMeasured(relativeLayout, textView, (TextView) findViewById3);
    }
}
