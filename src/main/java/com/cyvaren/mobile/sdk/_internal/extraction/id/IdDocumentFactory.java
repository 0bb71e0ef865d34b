// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;

/** Makes the vendor's document of an ID image (OnDeviceIdExtraction reads its fields from it). */
public interface IdDocumentFactory {
    Document createDocument(Image image);
}
