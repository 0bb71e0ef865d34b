/*
 * Turns a barcode into data fields along two paths: an image is decoded first by the injected
 * BarcodeDecoder, while a string already read skips that step. Both paths decode the text when the
 * Base64Decoder reports it as Base64. They then pass it to the IdFieldRepository's findFields with
 * a null third argument. Parsing errors other than KmcRuntimeException are wrapped as
 * KMC_CL_INVALID_BARCODE_STRING. Results and parse errors come back through a bolts Task rather
 * than being thrown to the caller.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Base64Decoder;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository;
import com.cyvaren.mobile.sdk.barcode.BarcodeDecoder;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import javax.inject.Inject;

/**
 * Extracts data fields from a barcode image or from an already read barcode string.
 */
public class BarcodeFieldExtractor implements com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldExtractor {
    private final BarcodeDecoder barcodeReader;
    private final IdFieldRepository fieldParser;
    private final Base64Decoder base64Decoder;

    @Inject
    public BarcodeFieldExtractor(BarcodeDecoder reader, IdFieldRepository parser, Base64Decoder base64Decoder) {
        this.barcodeReader = requireNonNull(reader, "reader");
        this.fieldParser = requireNonNull(parser, "parser");
        this.base64Decoder = requireNonNull(base64Decoder, "base64Decoder");
    }

    /**
     * Fails at construction with an IllegalArgumentException whose message names the argument, for
     * example "parser cannot be null", so a missing dependency is caught before any extraction
     * runs.
     */
    private static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " cannot be null");
        }
        return value;
    }

    /** A barcode's fields have no place on the page: none are located. */
    @Override
    public java.util.ArrayList<com.cyvaren.android.abc.document.Field> extract(String classId, String region, com.cyvaren.android.abc.document.Document document) {
        return new java.util.ArrayList<>();
    }

    @Override
    public Task<List<DataField>> extractFields(final String classId, final String fieldName, Image image) {
        // With no image, or with a class and field the parser rejects, this answers Task.forResult(null)
        // without decoding or throwing.
        if (image == null || !fieldParser.isCompatible(classId, fieldName)) {
            return Task.forResult((List<DataField>) null);
        }
        // onSuccess runs the continuation only when decoding succeeds; a faulted or cancelled
        // decode task passes its state through to the returned task without reaching the parser.
        return barcodeReader.decodeBarcode(image, classId, fieldName)
                .onSuccess(new Continuation<BarCodeResult, List<DataField>>() {
                    @Override
                    public List<DataField> then(Task<BarCodeResult> task)
                            throws Exception {
                        BarCodeResult result = task.getResult();
                        // A successful decode that yields no result is treated as no barcode
                        // found; throwing here faults the returned task with
                        // KMC_BC_NO_BARCODE_FOUND.
                        if (result == null) {
                            throw new KmcRuntimeException(ErrorInfo.KMC_BC_NO_BARCODE_FOUND);
                        }
                        return parseBarcodeData(classId, fieldName, result.getValue());
                    }
                });
    }

    @Override
    public Task<List<DataField>> extractFields(final String classId, final String fieldName, final String barcodeData) {
        // Wrapping the work in Task.call means a Base64 or parsing failure faults the returned
        // task instead of throwing from this method.
        return Task.call(new Callable<List<DataField>>() {
            @Override
            public List<DataField> call() throws Exception {
                String stringToParse;
                if (base64Decoder.isBase64(barcodeData)) {
                    stringToParse = base64Decoder.decode(barcodeData);
                } else {
                    stringToParse = barcodeData;
                }

                try {
                    return fieldParser.findFields(classId, fieldName, null, stringToParse);
                } catch (KmcRuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_BARCODE_STRING, e);
                }
            }
        });
    }

    /**
     * Same Base64-then-parse steps as the string overload, but run directly inside the decode
     * continuation, so its exceptions fault the task returned by the image overload.
     */
    private List<DataField> parseBarcodeData(String classId, String fieldName, String data) {
        if (base64Decoder.isBase64(data)) {
            data = base64Decoder.decode(data);
        }

        try {
            return fieldParser.findFields(classId, fieldName, null, data);
        } catch (KmcRuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_BARCODE_STRING, e);
        }
    }
}
