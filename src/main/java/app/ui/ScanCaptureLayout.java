/*
 * Supplies the scan screen's container height and places an image capture view in the base layout.
 * The view fills the layout and sits above the buttons when either button exists, otherwise at the
 * bottom.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cic_prod.bad.R;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

public final class ScanCaptureLayout extends DocumentStore {
    @Override
    public final int getContainerHeight() {
        // The dimension in pixels is truncated to int.
        return (int) AppContext.instance.getResources().getDimension(R.dimen.internal_property_loan_information_zoom_container_height);
    }

    @Override
    public final void addCaptureView(ImageCaptureView imageCaptureView, boolean hasPrimaryButton, boolean hasSecondaryButton, View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.spid_technical_scan_base_layout);
        // A null capture view adds nothing; the base layout must exist in view, or addView throws
        // NullPointerException.
        if (imageCaptureView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            if (hasPrimaryButton || hasSecondaryButton) {
                // place above the button holder
                layoutParams.addRule(2, R.id.button_holder_VG);
            } else {
                // align to the parent's bottom
                layoutParams.addRule(12, R.id.spid_technical_scan_base_layout);
            }
            imageCaptureView.setLayoutParams(layoutParams);
            relativeLayout.addView(imageCaptureView);
        }
    }
}
