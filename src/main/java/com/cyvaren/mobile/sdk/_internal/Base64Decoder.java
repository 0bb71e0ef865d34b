// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal;

/**
 * Decodes a Base64 text (BarcodeFieldExtractor: a barcode's data may come Base64-encoded).
 */
public interface Base64Decoder {
    boolean isBase64(String text);

    String decode(String text);
}
