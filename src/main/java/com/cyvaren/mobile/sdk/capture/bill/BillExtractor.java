/*
 * Extracts bill data through one of two back ends, RTTI or KTA. Dagger fills paired sets of
 * server, exception deserializer, result deserializer and URL, told apart by two @Named
 * qualifiers. setParameters picks one set and installs it on the Extractor base class, so it must
 * be called before extraction runs. createResponse wraps results as BillExtractorResponse, and
 * getDefaultServerUrl maps an extraction type to the matching injected URL.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;
import javax.inject.Named;

public class BillExtractor extends Extractor<Bill> implements IDataUnitProcessedListener {
    /**
     * Qualifier value that ties the four RTTI-side injected fields to the module's RTTI bindings.
     */
    public static final String BILL_EXTRACT_RTTI = "_bill_extract_rtti_";
    /**
     * Qualifier value that ties the four KTA-side injected fields to the module's KTA bindings.
     */
    public static final String BILL_EXTRACT_KTA = "_bill_extract_kta_";

    @Inject
    @Named(BILL_EXTRACT_RTTI)
    IExtractionServer rttiExtractionServer;
    @Inject
    @Named(BILL_EXTRACT_RTTI)
    IExceptionResponseDeserializer rttiExceptionDeserializer;
    @Inject
    @Named(BILL_EXTRACT_RTTI)
    IBillDeserializer rttiResultDeserializer;
    @Inject
    @Named(BILL_EXTRACT_RTTI)
    String rttiUrl;
    @Inject
    @Named(BILL_EXTRACT_KTA)
    IExtractionServer ktaExtractionServer;
    @Inject
    @Named(BILL_EXTRACT_KTA)
    IExceptionResponseDeserializer ktaExceptionDeserializer;
    @Inject
    @Named(BILL_EXTRACT_KTA)
    IBillDeserializer ktaResultDeserializer;
    @Inject
    @Named(BILL_EXTRACT_KTA)
    String ktaUrl;

    @Inject
    public BillExtractor() {
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        // The base class stores the parameters first. The chosen server then gets the same
        // parameters before it is installed as the active server.
        super.setParameters(parameters);

        // Any extraction type other than RTTI is served by KTA.
        if(ExtractionParameters.ExtractionType.RTTI.equals(parameters.getExtractionType())) {
            rttiExtractionServer.setParameters(parameters);
            setExtractionServer(rttiExtractionServer);
            setResultDeserializer(rttiResultDeserializer);
            setExceptionResponseDeserializer(rttiExceptionDeserializer);
        } else {
            ktaExtractionServer.setParameters(parameters);
            setExtractionServer(ktaExtractionServer);
            setResultDeserializer(ktaResultDeserializer);
            setExceptionResponseDeserializer(ktaExceptionDeserializer);
        }
    }

    @Override
    protected ExtractorResponse<Bill> createResponse(Bill resultEntity, ExceptionResponse exceptionResponse) {
        return new BillExtractorResponse(resultEntity, exceptionResponse);
    }

    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        // Unlike setParameters, this method matches KTA explicitly. Any other type, including
        // null, yields null rather than a KTA URL.
        if(ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
            return rttiUrl;
        } else if(ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
            return ktaUrl;
        }

        return null;
    }
}
