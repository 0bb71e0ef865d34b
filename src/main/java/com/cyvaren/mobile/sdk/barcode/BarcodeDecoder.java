/*
 * Declares asynchronous barcode decoding of an image, given region and settings strings, returning
 * a pending result.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;

import common.PendingResult;

public interface BarcodeDecoder {
	PendingResult<BarCodeResult> decodeBarcode(Image image, String region, String settings);
}
