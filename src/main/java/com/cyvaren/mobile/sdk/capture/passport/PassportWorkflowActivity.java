// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.ui.Inject;

/**
 * The passport workflow: the passport capture screen, then the passport extraction screen with the parameters
 * PassportCaptureModule binds.
 */
public class PassportWorkflowActivity extends WorkflowActivity {
    @Inject
    IParameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends CaptureActivity> getCaptureScreen() {
        return PassportCaptureActivity.class;
    }

    @Override
    protected Class<? extends ExtractActivity<?>> getExtractScreen() {
        return PassportExtractActivity.class;
    }

    @Override
    protected IParameters getParameters() {
        return parameters;
    }
}
