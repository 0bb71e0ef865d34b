/*
 * Shows or hides the child with id shimmer inside a fragment's root view: onAction makes it
 * visible, and onSignal hides it. Nothing happens when the fragment has no view, its root is not a
 * ViewGroup, or no such child exists.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import kotlin.jvm.internal.Intrinsics;

public final class ShimmerVisibilityListener extends ActionHandler {
    private final Fragment fragment;
    private final int shimmerId;

    public ShimmerVisibilityListener(Fragment fragment) {
        this.fragment = fragment;
        this.shimmerId = R.id.shimmer;
    }

    @Override
    public final void onAction(LoadingResult loadingResult) {
        Intrinsics.checkNotNullParameter(loadingResult, "");
        View view = this.fragment.getView();
        if (!(view instanceof ViewGroup)) {
            view = null;
        }
        View view2 = (ViewGroup) view;
        if (view2 != null) {
            view2 = view2.findViewById(R.id.shimmer);
            if (view2 != null) {
                // 0 is View.VISIBLE.
                view2.setVisibility(0);
            }
        }
    }

    @Override
    public final void onSignal(StreamResult streamResult) {
        Intrinsics.checkNotNullParameter(streamResult, "");
        View view = this.fragment.getView();
        if (!(view instanceof ViewGroup)) {
            view = null;
        }
        View view2 = (ViewGroup) view;
        if (view2 != null) {
            view2 = view2.findViewById(R.id.shimmer);
            if (view2 != null) {
                // 8 is View.GONE, so the shimmer also gives up its layout space.
                view2.setVisibility(8);
            }
        }
    }
}
