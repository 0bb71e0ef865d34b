// Stands in for the Foxit PDF SDK's document (com.foxit.sdk.pdf.PDFDoc), which Maven Central does not
// serve. Not a PDF parser: the page count comes from the platform's android.graphics.pdf.PdfRenderer.
package com.foxit.sdk.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.foxit.sdk.common.PDFException;

import java.io.File;
import java.io.IOException;

public class PDFDoc {
	private final String path;
	private int pageCount;

	public PDFDoc(String path) throws PDFException {
		if (path == null) throw new PDFException("no path");
		this.path = path;
	}

	public int load(byte[] password) throws PDFException {
		try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
				PdfRenderer renderer = new PdfRenderer(fd)) {
			pageCount = renderer.getPageCount();
			return 0;
		} catch (IOException | RuntimeException e) {
			throw new PDFException(String.valueOf(e.getMessage()));
		}
	}

	public int getPageCount() { return pageCount; }
}
