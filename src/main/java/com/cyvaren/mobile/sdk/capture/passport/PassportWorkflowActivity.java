// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * The passport workflow: the passport capture screen, then the passport extraction screen with the parameters
 * PassportCaptureModule binds.
 */
public class PassportWorkflowActivity extends WorkflowActivity {
    @Inject
    IParameters parameters;

    public PassportWorkflowActivity() {
        super(PassportCaptureActivity.class, PassportExtractActivity.class);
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
