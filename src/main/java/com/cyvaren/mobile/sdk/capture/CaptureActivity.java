// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.StringIdGenerator;
import com.cyvaren.mobile.sdk._internal.capture.CaptureController;
import com.cyvaren.mobile.sdk._internal.capture.CaptureCriteria;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponseImpl;
import com.cyvaren.mobile.sdk.settings.PermissionChecker;

import javax.inject.Inject;

/**
 * The SDK's capture screen that the ID, passport, bill and cheque capture screens extend: the
 * camera view with the subclass's overlay over it. A captured image goes through the kmc image
 * processor; the processed image is kept in the image storage and its key returned to the caller
 * (RESULT_OK, EXTRA_IMAGE_ID). A processing error ends the screen with the SDK's error result
 * (RESULT_CANCELED, the ExceptionResponse's type and message).
 */
public class CaptureActivity extends Activity implements ImageCapturedListener, ImageProcessor.ImageOutListener {
    public static final String EXTRA_IMAGE_ID = "imageId";
    public static final String EXTRA_EXCEPTION_TYPE = "exceptionType";
    public static final String EXTRA_EXCEPTION_MESSAGE = "exceptionMessage";

    @Inject
    PermissionChecker permissionChecker;
    @Inject
    IImageStorage imageStorage;
    @Inject
    ImageParamsStore imageParamsStore;
    @Inject
    CaptureController captureController;
    @Inject
    ButtonsBarView buttonsBarView;
    @Inject
    StringIdGenerator stringIdGenerator;

    private FrameLayout layout;
    private ImageCaptureView imageCaptureView;
    private IDocumentDetector detector;
    private DocumentDetectionSettings detectorSettings;
    private CaptureCriteria captureCriteria;
    private final ImageProcessor imageProcessor = new ImageProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FrameLayout(this);
        imageCaptureView = new ImageCaptureView(this);
        imageCaptureView.addOnImageCapturedListener(this);
        layout.addView(imageCaptureView);
        setContentView(layout);
        imageProcessor.addImageOutEventListener(this);
    }

    public void setDetector(IDocumentDetector detector) {
        this.detector = detector;
    }

    public void setOverlay(IOverlayView overlay) {
        if (overlay instanceof View) layout.addView((View) overlay);
    }

    public void setDetectorSettings(DocumentDetectionSettings settings) {
        detectorSettings = settings;
    }

    public void setCaptureCriteria(CaptureCriteria criteria) {
        captureCriteria = criteria;
    }

    @Override
    public void onImageCaptured(ImageCapturedEvent event) {
        try {
            imageProcessor.processImage(event.getImage());
        } catch (KmcException e) {
            ExceptionResponse error = new ExceptionResponseImpl(e);
            setResult(RESULT_CANCELED, new Intent()
                    .putExtra(EXTRA_EXCEPTION_TYPE, error.exceptionType())
                    .putExtra(EXTRA_EXCEPTION_MESSAGE, error.exceptionMessage()));
            finish();
        }
    }

    @Override
    public void imageOut(ImageProcessor.ImageOutEvent event) {
        String id = stringIdGenerator.generate();
        imageStorage.setImage(event.getImage().getImageBitmap(), id);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_ID, id));
        finish();
    }

    @Override
    protected void onDestroy() {
        imageProcessor.doCleanup();
        super.onDestroy();
    }
}
