/*
 * Extracts Check data by choosing one of two injected back ends, RTTI or KTA, each made up of an
 * extraction server, a result deserializer, an exception deserializer and a server URL. These are
 * paired by the same @Named qualifier. setParameters picks the pair from the extraction type and
 * passes it to the base Extractor, so it has to be called before any extraction. createResponse
 * wraps results as CheckExtractorResponse, and getDefaultServerUrl returns the URL matching a
 * type.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This class extracts {@link com.cyvaren.mobile.sdk.capture.model.Check} data
 * from an image.
 */
public class CheckExtractor extends Extractor<Check> implements IDataUnitProcessedListener {
	/**
	 * Maps each country enum to the code sent with KTA requests. NOT_SPECIFIED maps to null, and
	 * setParameters replaces that value before any lookup.
	 */
	static final Map<CheckParameters.CheckCountry, String> COUNTRY_CODES = new HashMap<CheckParameters.CheckCountry, String>() {{
		put(CheckParameters.CheckCountry.NOT_SPECIFIED, null);
		put(CheckParameters.CheckCountry.UNITED_STATES, "US");
		put(CheckParameters.CheckCountry.CANADA, "CA");
		put(CheckParameters.CheckCountry.SINGAPORE, "SI");
		put(CheckParameters.CheckCountry.HONG_KONG, "HK");
		put(CheckParameters.CheckCountry.AUSTRALIA, "AU");
		put(CheckParameters.CheckCountry.UNITED_KINGDOM, "UK");
	}};

	/**
	 * Qualifier names that choose between the RTTI and KTA bindings of each injected field below.
	 */
	public final static String CHECK_EXTRACT_RTTI = "_check_extract_rtti_";
	public final static String CHECK_EXTRACT_KTA = "_check_extract_kta_";

	@Inject
	@Named(CHECK_EXTRACT_RTTI)
	ICheckExtractionServer rttiExtractionServer;

	@Inject
	@Named(CHECK_EXTRACT_KTA)
	ICheckExtractionServer ktaExtractionServer;

	@Inject
	@Named(CHECK_EXTRACT_RTTI)
	IExceptionResponseDeserializer rttiExceptionDeserializer;

	@Inject
	@Named(CHECK_EXTRACT_KTA)
	IExceptionResponseDeserializer ktaExceptionDeserializer;

	@Inject
	@Named(CHECK_EXTRACT_RTTI)
	ICheckDeserializer rttiResultDeserializer;

	@Inject
	@Named(CHECK_EXTRACT_KTA)
	ICheckDeserializer ktaResultDeserializer;

	@Inject
	@Named(CHECK_EXTRACT_RTTI)
	String rttiServerUrl;

	@Inject
	@Named(CHECK_EXTRACT_KTA)
	String ktaServerUrl;

	@Inject
    public CheckExtractor() {
	}

	public void setParameters(CheckParameters parameters) {
		// This changes the caller's CheckParameters object in place. Afterwards
		// KtaCheckExtractor's COUNTRY_CODES lookup for an unspecified country gives "US" rather
		// than null.
		if (CheckParameters.CheckCountry.NOT_SPECIFIED.equals(parameters.country)) {
			parameters.country = CheckParameters.CheckCountry.UNITED_STATES;
		}
		super.setParameters(parameters.getExtractionParameters());

		// Only RTTI picks the RTTI set. Every other value goes to the KTA branch, including a null
		// extraction type.
		if (ExtractionParameters.ExtractionType.RTTI.equals(parameters.getExtractionParameters().getExtractionType())) {
			// The chosen server gets both the general extraction parameters and the check-specific
			// ones, because KtaCheckExtractor reads the country from the check parameters.
			rttiExtractionServer.setParameters(parameters.getExtractionParameters());
			rttiExtractionServer.setCheckParameters(parameters);
			setExtractionServer(rttiExtractionServer);
			setResultDeserializer(rttiResultDeserializer);
			setExceptionResponseDeserializer(rttiExceptionDeserializer);
		} else {
			ktaExtractionServer.setParameters(parameters.getExtractionParameters());
			ktaExtractionServer.setCheckParameters(parameters);
			setExtractionServer(ktaExtractionServer);
			setResultDeserializer(ktaResultDeserializer);
			setExceptionResponseDeserializer(ktaExceptionDeserializer);
		}
	}

    @Override
    protected ExtractorResponse<Check> createResponse(Check check, ExceptionResponse exceptionResponse) {
        return new CheckExtractorResponse(check, exceptionResponse);
    }

	@Override
	public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
		// Returns null for any type that is neither RTTI nor KTA, including null.
		String res = null;
		if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
			res = rttiServerUrl;
		} else if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
			res = ktaServerUrl;
		}
		return res;
	}
}
