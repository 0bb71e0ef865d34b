// Stands in for the kmc capture SDK's barcode read result (com.cyvaren.kmc.ken.engines.data.BarCodeResult),
// which no registry serves: the decoded text, which is all the SDK reads (getValue).
package com.cyvaren.kmc.ken.engines.data;

public class BarCodeResult {
	private final String value;

	public BarCodeResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
