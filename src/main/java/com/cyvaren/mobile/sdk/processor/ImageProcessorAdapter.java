package com.cyvaren.mobile.sdk.processor;

import app.ui.Xp;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

/**
 * The IImageProcessor ProviderModule binds.
 */
public class ImageProcessorAdapter implements IImageProcessor {
    @Xp
    public ImageProcessorAdapter() {
    }
}
