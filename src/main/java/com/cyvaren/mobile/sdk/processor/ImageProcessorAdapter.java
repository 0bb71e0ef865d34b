// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.processor;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.capture.processing.IImageProcessor;

/**
 * The IImageProcessor ProviderModule binds.
 */
public class ImageProcessorAdapter implements IImageProcessor {
    @Inject
    public ImageProcessorAdapter() {
    }
}
