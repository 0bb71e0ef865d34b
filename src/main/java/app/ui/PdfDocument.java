package app.ui;

import java.io.Serializable;

/**
 * Data structure used to transmit a PDF document encoded in Base64.
 */

public class PdfDocument implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Base64 text takes 4 characters for every 3 bytes of the PDF.
	 */
	private String base64PdfFile = null;

	public String getBase64PdfFile() {
		return base64PdfFile;
	}

	public void setBase64PdfFile(String base64PdfFile) {
		this.base64PdfFile = base64PdfFile;
	}
}
