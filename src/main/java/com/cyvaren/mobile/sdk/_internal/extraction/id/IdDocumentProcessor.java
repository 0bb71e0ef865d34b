// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.document.Document;

/** Fills a document's fields for a class and region from the image's bitmap (OnDeviceIdExtraction). */
public interface IdDocumentProcessor {
    void process(String classId, String region, Document document, Bitmap bitmap);
}
