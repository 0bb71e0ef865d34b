/*
 * For rich card layouts, aligns two pairs of text views through
 * LabelLayoutHelper.alignWhenMeasured. The first pair is the title and amount inside texts_VG; the
 * second is subtitle_important and subtitle inside second_row. All six lookups are null-checked,
 * so a layout missing any of them throws before alignment.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

final class SubtitledItemBinder extends LayoutHandler {
    public SubtitledItemBinder() {
        super(Arrays.copyOf(CardLayouts.getRichCardLayouts(), CardLayouts.getRichCardLayouts().length));
    }

    @Override // app.ui.LayoutHandler
    protected final void bind(View view, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        LabelLayoutHelper.Companion companion = LabelLayoutHelper.Companion;
        View findViewById = view.findViewById(com.cic_prod.bad.R.id.texts_VG);
        Intrinsics.checkNotNullExpressionValue(findViewById, "");
        View findViewById2 = view.findViewById(androidx.media.R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "");
        View findViewById3 = view.findViewById(com.cic_prod.bad.R.id.amount);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "");
        // The first row is aligned before the second row's views are even looked up, so a missing
        // second-row view throws only after this call.
        LabelLayoutHelper.Companion.alignWhenMeasured((RelativeLayout) findViewById, (TextView) findViewById2, (TextView) findViewById3);
        LabelLayoutHelper.Companion companion2 = LabelLayoutHelper.Companion;
        View findViewById4 = view.findViewById(com.cic_prod.bad.R.id.second_row);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "");
        View findViewById5 = view.findViewById(com.cic_prod.bad.R.id.subtitle_important);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "");
        View findViewById6 = view.findViewById(com.cic_prod.bad.R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "");
        // The second row is aligned on its own container, independent of the first row.
        LabelLayoutHelper.Companion.alignWhenMeasured((RelativeLayout) findViewById4, (TextView) findViewById5, (TextView) findViewById6);
    }
}
