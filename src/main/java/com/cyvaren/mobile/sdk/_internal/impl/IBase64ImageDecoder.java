package com.cyvaren.mobile.sdk._internal.impl;

import android.graphics.Bitmap;

public interface IBase64ImageDecoder {
    Bitmap decode(String encodedImage);
}
