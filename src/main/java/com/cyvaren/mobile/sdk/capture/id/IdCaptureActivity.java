/*
 * Screen for capturing an ID document, built on CaptureActivity. onCreate first fills the injected
 * detector and overlay. It then passes three things to the base class: the detector, the overlay
 * after its messages are re-oriented, and a settings object with a fixed target frame aspect
 * ratio. setCaptureCriteria overwrites the pitch and roll thresholds on any criteria it receives
 * before passing them on.
 */
package com.cyvaren.mobile.sdk.capture.id;

import android.os.Bundle;

import javax.inject.Inject;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.mobile.sdk._internal.capture.CaptureCriteria;
import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

public class IdCaptureActivity extends CaptureActivity {

    /**
     * There is one settings instance per activity. onCreate fills it and passes it to the base
     * class only after its aspect ratio is set.
     */
    private final DocumentDetectionSettings detectorSettings = new DocumentDetectionSettings();

    @Inject
    IDocumentDetector _detector;

    @Inject
    IOverlayView frameView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate. This way every injected field, the base class's
        // included, is set before the base setup runs and before _detector and frameView are used
        // below.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);

        setDetector(_detector);
        // Messages are re-oriented before setOverlay, so the base class receives a view that is
        // already configured.
        configureMessageOrientations(frameView);
        setOverlay(frameView);
        // Target aspect ratio (height / width) of the ID document frame
        detectorSettings.setTargetFrameAspectRatio(0.6296296296296297);
        setDetectorSettings(detectorSettings);
    }

    @Override
    public void setCaptureCriteria(CaptureCriteria criteria) {
        criteria.setPitchThreshold(45);
        criteria.setRollThreshold(45);
        super.setCaptureCriteria(criteria);
    }

    // Shows every overlay message in reverse portrait orientation
    private void configureMessageOrientations(IOverlayView frameView) {
        // Each of the nine messages is read, changed and written back through its setter. A
        // message left out of this list keeps whatever orientation it already had.
        CaptureMessage msg = frameView.getInstructionMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setInstructionMsg(msg);

        msg = frameView.getCenterMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setCenterMsg(msg);

        msg = frameView.getZoomInMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setZoomInMsg(msg);

        msg = frameView.getZoomOutMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setZoomOutMsg(msg);

        msg = frameView.getHoldParallelMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setHoldParallelMsg(msg);

        msg = frameView.getRotateMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setRotateMsg(msg);

        msg = frameView.getSteadyMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setSteadyMsg(msg);

        msg = frameView.getCapturedMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setCapturedMsg(msg);

        msg = frameView.getTutorialDismissMsg();
        msg.setOrientation(CaptureMessage.KUIMessageOrientation.REVERSEPORTRAIT);
        frameView.setTutorialDismissMsg(msg);
    }

}
