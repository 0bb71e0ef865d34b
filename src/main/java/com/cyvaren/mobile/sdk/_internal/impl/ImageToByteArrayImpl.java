// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

/**
 * The IImageToByteArray ProviderModule binds.
 */
public class ImageToByteArrayImpl implements IImageToByteArray {
    @Inject
    public ImageToByteArrayImpl() {
    }
}
