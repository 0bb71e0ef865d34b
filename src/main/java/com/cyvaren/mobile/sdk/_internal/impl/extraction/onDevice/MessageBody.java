// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory;

/** ExtractionModule's IdDocumentFactory: a document of one page the size of the image's bitmap. */
public class MessageBody implements IdDocumentFactory {
    @Override
    public Document createDocument(Image image) {
        Document document = new Document();
        if (image.getImageBitmap() != null) {
            document.addPage(0, image.getImageBitmap().getWidth(), image.getImageBitmap().getHeight());
        }
        return document;
    }
}
