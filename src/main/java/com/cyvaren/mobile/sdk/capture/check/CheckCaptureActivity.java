// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.ICheckDetector;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import javax.inject.Inject;

/**
 * The cheque capture screen: CaptureActivity with the cheque detector and the overlay that
 * CheckCaptureActivity_MembersInjector sets.
 */
public class CheckCaptureActivity extends CaptureActivity {
    @Inject
    ICheckDetector detector;
    @Inject
    IOverlayView frameView;
    @Inject
    IImageStorage imageStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setDetector(detector);
        setOverlay(frameView);
    }
}
