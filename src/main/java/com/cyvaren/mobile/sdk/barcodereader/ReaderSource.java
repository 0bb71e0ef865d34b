// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.barcodereader;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.barcode.BarcodeDecoder;

import common.PendingResult;

/**
 * The barcode reader ExtractionModule binds: it reads through the kmc barcode engine, which this
 * build doesn't have, so each decoding ends with the kmc error.
 */
public class ReaderSource implements BarcodeDecoder {
    @Override
    public PendingResult<BarCodeResult> decodeBarcode(Image image, String region, String settings) {
        PendingResult<BarCodeResult> result = new PendingResult<>();
        result.trySetError(new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no barcode engine")));
        return result;
    }
}
