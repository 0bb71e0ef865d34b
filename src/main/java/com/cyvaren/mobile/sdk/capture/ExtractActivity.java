// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.ImageProcessor;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.KmcException;
import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponseImpl;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * The SDK's extraction screen that the cheque and bill extraction screens extend. The caller hands
 * it the key of a captured image in the image storage (CaptureActivity.EXTRA_IMAGE_ID) and the
 * parameters (EXTRA_PARAMETERS); the image is normalized by the kmc image processor and the
 * normalized image goes to the subclass's extractor. The extractor's response ends the screen:
 * RESULT_OK with the image's key, or the SDK's error result (RESULT_CANCELED, the
 * ExceptionResponse's type and message), as a processing error does.
 */
public class ExtractActivity<T extends ExtractorResponse<?>> extends Activity implements ImageProcessor.ImageOutListener {
    public static final String EXTRA_PARAMETERS = "parameters";

    @Inject
    IImageStorage imageStore;
    @Inject
    ButtonsBarView buttonsBarView;
    @Inject
    ImageParamsStore imageParamsStore;

    private Extractor<?> extractor;
    private final ImageProcessor imageProcessor = new ImageProcessor();
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageProcessor.addImageOutEventListener(this);
    }

    /** The parameters saved with the screen, else the caller's. */
    protected IParameters getParameters(Bundle bundle) {
        Bundle source = bundle != null ? bundle : getIntent().getExtras();
        return source == null ? null : (IParameters) source.getSerializable(EXTRA_PARAMETERS);
    }

    protected void setExtract(Extractor<?> extractor) {
        this.extractor = extractor;
        extractor.setResponseListener(this::onResponse);
    }

    protected Image getImageByBitmapId(String id) {
        return new Image(imageStore.getImage(id));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) return;
        started = true;
        try {
            imageProcessor.processImage(getImageByBitmapId(getIntent().getStringExtra(CaptureActivity.EXTRA_IMAGE_ID)));
        } catch (KmcException e) {
            finishWithError(new ExceptionResponseImpl(e));
        }
    }

    @Override
    public void imageOut(ImageProcessor.ImageOutEvent event) {
        extract(event.getImage());
    }

    public void extract(Image normalizedImage) {
        extractor.extract(normalizedImage);
    }

    private void onResponse(ExtractorResponse<?> response) {
        if (response.getExceptionResponse() != null) {
            finishWithError(response.getExceptionResponse());
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_IMAGE_ID,
                    getIntent().getStringExtra(CaptureActivity.EXTRA_IMAGE_ID)));
            finish();
        }
    }

    private void finishWithError(ExceptionResponse error) {
        setResult(RESULT_CANCELED, new Intent()
                .putExtra(CaptureActivity.EXTRA_EXCEPTION_TYPE, error.exceptionType())
                .putExtra(CaptureActivity.EXTRA_EXCEPTION_MESSAGE, error.exceptionMessage()));
        finish();
    }

    @Override
    protected void onDestroy() {
        imageProcessor.doCleanup();
        super.onDestroy();
    }
}
