/*
 * Runs check data extraction in a capture screen built on ExtractActivity. onCreate injects the
 * CheckExtractor, reads the check parameters from the bundle and hands them to the extractor
 * before registering it. extract then sends either one image, or a front and back pair when the
 * parameters carry a reverse-side capture.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

import javax.inject.Inject;

/**
 * This class has all capabilities of {@link ExtractActivity}, just adds support for check parameters.
 */
public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {

    @Inject
    CheckExtractor checkExtractor;
    private CheckParameters parameters;

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate so that checkExtractor and the fields set by the
        // base injector are filled in before the base class's setup runs.
        Injector.getInjector(this).inject(this);
        super.onCreate(bundle);

        // The cast throws ClassCastException if the stored parameters are not CheckParameters.
        parameters = (CheckParameters) getParameters(bundle);

        // setParameters must come before setExtract and extract, because it is what chooses the
        // extractor's server and deserializers.
        checkExtractor.setParameters(parameters);
        setExtract(checkExtractor);
    }

    @Override
    public void extract(Image normalizedImage) {
        // With no parameters or no reverse-side capture, only the current image is sent.
        if (parameters != null && parameters.reverseSideCheck != null) {
            // If the side now being captured is FRONT, the stored image is the back. For any other
            // side, the current image is the back and the stored image is the front, so the
            // argument order swaps.
            if (CheckSide.FRONT.equals(parameters.side)) {
                Image backImage = getImageByBitmapId(parameters.reverseSideCheck.processedImageId);
                checkExtractor.extract(normalizedImage, backImage);
            } else {
                Image frontImage = getImageByBitmapId(parameters.reverseSideCheck.processedImageId);
                checkExtractor.extract(frontImage, normalizedImage);
            }
        } else {
            checkExtractor.extract(normalizedImage);
        }
    }
}
