package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base class for a bottom sheet dialog showing the view from createContentView.
 */
public abstract class BottomSheetBase extends BottomSheetDialogFragment {

    public StepListener contentHost;

    /**
     * @return the content view that should be displayed in the dialog
     */
    public abstract View createContentView ();

    @Override
    public void setupDialog (Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Called once for each setupDialog call.
        View contentView = createContentView ();

        // extend the bottom padding of the content view
        int marginLeft =  contentView.getPaddingLeft();
        int marginTop = contentView.getPaddingTop();
        int marginRight = contentView.getPaddingRight();
        int marginBottom = (int)getResources().getDimension(2131165388);
        marginBottom += contentView.getPaddingBottom();

        contentView.setPadding (marginLeft, marginTop, marginRight, marginBottom);
        dialog.setContentView(contentView);

        // Must follow setContentView, because the view has no parent before that. The parent's
        // layout params must be CoordinatorLayout.LayoutParams or the cast throws.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
            ((View)contentView.getParent()).getLayoutParams();

        layoutParams.getBehavior();
    }
}
