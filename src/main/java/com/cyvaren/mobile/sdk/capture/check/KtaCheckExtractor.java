package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.kmd.JobService;

import javax.inject.Inject;

/**
 * Sends check images through the KTA path and adds the check country to each job request.
 * setCheckParameters must be called before updateKTARequest, because that method reads
 * checkParameters.country. CheckExtractor.setParameters does this in its KTA branch.
 */
public class KtaCheckExtractor extends KtaExtractor implements ICheckExtractionServer {
	public final static String COUNTRY = "Country";
	private CheckParameters checkParameters;

	@Inject
	public KtaCheckExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory,
                             IImageToByteArray imageToByteArrayConverter) {
		super(sessionIdProviderFactory, imageToByteArrayConverter);
	}

	@Override
	public void setCheckParameters(CheckParameters checkParameters) {
		this.checkParameters = checkParameters;
	}

	@Override
	public void updateKTARequest(JobService jobService) {
		// For example, UNITED_STATES gives "US", which is stored under the "Country" key. A
		// country missing from COUNTRY_CODES gives null.
		String country = CheckExtractor.COUNTRY_CODES.get(checkParameters.country);
		jobService.updateJsonDocuments(COUNTRY, country);
	}

	@Override
	public String getProcessName() {
		// A fixed process name, whatever the parameters.
		return "CyvarenCheckDeposit";
	}
}
