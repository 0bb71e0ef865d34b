// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor;

/**
 * ExtractionModule's IdDocumentProcessor: the fields are read by the vendor's on-device engine,
 * which this build doesn't have, so it ends as the injector's on-device extraction does.
 */
public class IdDocumentProcessorImpl implements IdDocumentProcessor {
    @Override
    public void process(String classId, String region, Document document, Bitmap bitmap) {
        throw new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no on-device extraction"));
    }
}
