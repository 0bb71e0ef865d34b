// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.kmd.JobService;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * The extraction server that sends images to a KTA server as a job of the subclass's process
 * (getProcessName); the subclass adds its entries to the job request (updateKTARequest).
 */
public abstract class KtaExtractor implements IExtractionServer {
    protected final IKtaSessionIdProviderFactory sessionIdProviderFactory;
    protected final IImageToByteArray imageToByteArray;
    private ExtractionParameters parameters;

    public KtaExtractor(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    /** Adds the subclass's entries to the job request; none by default. */
    public void updateKTARequest(JobService jobService) {
    }

    /** The KTA process the job runs. */
    public abstract String getProcessName();
}
