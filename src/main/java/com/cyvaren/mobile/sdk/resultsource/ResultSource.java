// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.resultsource;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.result.ResultSink;

/**
 * The ResultSink ProviderModule binds.
 */
public class ResultSource implements ResultSink {
    @Inject
    public ResultSource() {
    }
}
