// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

public interface IBase64ImageDecoder {
    Bitmap decode(String encodedImage);
}
