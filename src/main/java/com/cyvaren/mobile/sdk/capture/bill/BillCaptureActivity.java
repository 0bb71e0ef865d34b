/*
 * Bill capture activity that sets up the shared capture base class: it gets its document detector
 * and overlay view by injection, then passes them and a newly built DocumentDetectionSettings to
 * the base class through its setters once the base onCreate has returned.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import javax.inject.Inject;

public class BillCaptureActivity extends CaptureActivity {

    @Inject
    IDocumentDetector _detector;
    @Inject
    IOverlayView overlayView;

    private final DocumentDetectionSettings detectorSettings = new DocumentDetectionSettings();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection comes before super.onCreate, so every injected field is already set when the
        // base class's onCreate runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setDetector(_detector);
        setOverlay(overlayView);

        setDetectorSettings(detectorSettings);
    }
}
