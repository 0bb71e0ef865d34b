// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.ui.Inject;

/**
 * The bill workflow: the bill capture screen, then the bill extraction screen with the parameters
 * BillCaptureModule binds.
 */
public class BillWorkflowActivity extends WorkflowActivity {
    @Inject
    IParameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends CaptureActivity> getCaptureScreen() {
        return BillCaptureActivity.class;
    }

    @Override
    protected Class<? extends ExtractActivity<?>> getExtractScreen() {
        return BillExtractActivity.class;
    }

    @Override
    protected IParameters getParameters() {
        return parameters;
    }
}
