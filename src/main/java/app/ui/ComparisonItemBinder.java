/*
 * Routes each output of a comparison card to one of four children of the ComparisonView with id
 * comparison_VG. value1 and value2 go to the primary and secondary progress views; rating1 and
 * rating2 go to the primary and secondary rating views. Any other position returns false.
 */
package app.ui;

import android.view.View;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

final class ComparisonItemBinder extends LayoutActionHandler {
    public ComparisonItemBinder() {
        // Arrays.copyOf over the full length hands the superclass a new array holding the same
        // layout ids.
        super(Arrays.copyOf(CardLayouts.getComparisonLayouts(), CardLayouts.getComparisonLayouts().length));
    }

    @Override // app.ui.LayoutActionHandler
    protected final boolean onMatch(View view, SpidOutput spidOutput, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(spidOutput, "");
        // The view is not dereferenced until a position matches, so an unmatched output returns
        // false even if comparison_VG is absent.
        ComparisonView dualProgressView = (ComparisonView) view.findViewById(com.cic_prod.bad.R.id.comparison_VG);
        Intrinsics.checkNotNullParameter(spidOutput, "");
        if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.value1)) {
            // When the resolved child is null, the output is dropped but the method still returns
            // true.
            SecondaryProgressView primaryProgress = (SecondaryProgressView) dualProgressView.getPrimaryProgress().getValue();
            if (primaryProgress != null) {
                primaryProgress.setValue(spidOutput);
            }
        } else if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.value2)) {
            SecondaryProgressView secondaryProgress = (SecondaryProgressView) dualProgressView.getSecondaryProgress().getValue();
            if (secondaryProgress != null) {
                secondaryProgress.setValue(spidOutput);
            }
        } else if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.rating1)) {
            RatingView primaryRating = (RatingView) dualProgressView.getPrimaryRating().getValue();
            if (primaryRating != null) {
                primaryRating.setValue(spidOutput);
            }
        } else if (!spidOutput.isAtPosition(com.cic_prod.bad.R.id.rating2)) {
            return false;
        } else {
            RatingView secondaryRating = (RatingView) dualProgressView.getSecondaryRating().getValue();
            if (secondaryRating != null) {
                secondaryRating.setValue(spidOutput);
            }
        }
        return true;
    }
}
