/*
 * Passport version of the capture screen. It has its detector and overlay view injected and lets
 * the base activity create itself. It then passes those two objects, plus a default
 * PassportDetectionSettings, to the base class setters.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.IPassportDetector;
import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import javax.inject.Inject;

/**
 * Version of the <i>CaptureActivity</i> class for passport capture.
 */
public class PassportCaptureActivity extends CaptureActivity {
    @Inject
    IPassportDetector detector;
    @Inject
    IOverlayView frameView;

    /**
     * Built with default values together with the activity and passed on as is, because nothing
     * here changes it.
     */
    private final PassportDetectionSettings detectorSettings = new PassportDetectionSettings();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first so detector and frameView hold injected values before the setters below read
        // them.
        Injector.getInjector(this).inject(PassportCaptureActivity.this);

        super.onCreate(savedInstanceState);

        setDetector(detector);
        setOverlay(frameView);
        setDetectorSettings(detectorSettings);
    }
}
