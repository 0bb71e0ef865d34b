// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * Reads a document's data from its images (CheckExtractor, BillExtractor): the subclass picks the
 * extraction server and the deserializers of its answers from the parameters, and makes the
 * response of its kind. The response goes to the listener (the extraction screen).
 */
public abstract class Extractor<T> {
    /** Told the response of an extraction. */
    public interface ResponseListener<T> {
        void onResponse(ExtractorResponse<T> response);
    }

    private ExtractionParameters parameters;
    private IExtractionServer extractionServer;
    private Object resultDeserializer;
    private IExceptionResponseDeserializer exceptionResponseDeserializer;
    private ResponseListener<T> listener;

    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    public void setExtractionServer(IExtractionServer extractionServer) {
        this.extractionServer = extractionServer;
    }

    public void setResultDeserializer(Object resultDeserializer) {
        this.resultDeserializer = resultDeserializer;
    }

    public void setExceptionResponseDeserializer(IExceptionResponseDeserializer exceptionResponseDeserializer) {
        this.exceptionResponseDeserializer = exceptionResponseDeserializer;
    }

    public void setResponseListener(ResponseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Sends the images to the extraction server. The servers' requests (RTTI, KTA) are not in this
     * build, so the response is the error of that, as Injector's on-device server gives it.
     */
    public void extract(Image... images) {
        ExtractorResponse<T> response = createResponse(null, new ExceptionResponseImpl(new KmcRuntimeException(
                ErrorInfo.KMC_GN_INTERNAL_ERROR, new UnsupportedOperationException("no extraction server request"))));
        if (listener != null) listener.onResponse(response);
    }

    protected abstract ExtractorResponse<T> createResponse(T result, ExceptionResponse exceptionResponse);

    public abstract String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType);
}
