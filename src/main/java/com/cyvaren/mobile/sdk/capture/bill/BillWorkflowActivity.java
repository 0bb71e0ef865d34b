// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * The bill workflow: the bill capture screen, then the bill extraction screen with the parameters
 * BillCaptureModule binds.
 */
public class BillWorkflowActivity extends WorkflowActivity {
    @Inject
    IParameters parameters;

    public BillWorkflowActivity() {
        super(BillCaptureActivity.class, BillExtractActivity.class);
    }

    @Override
    protected void inject() {
        Injector.getInjector(this).inject(this);
    }

    @Override
    protected IParameters getParameters() {
        return parameters;
    }
}
