// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * A capture workflow (BillWorkflowActivity, PassportWorkflowActivity): the subclass's capture
 * screen, then its extraction screen, which it hands the captured image's key and the parameters
 * (from the capture kind's module). The extraction screen's result, or the capture screen's error
 * result, is the workflow's result.
 */
public abstract class WorkflowActivity extends Activity {
    private static final int CAPTURE = 1;
    private static final int EXTRACT = 2;

    private final Class<? extends CaptureActivity> captureScreen;
    private final Class<? extends ExtractActivity<?>> extractScreen;

    protected WorkflowActivity(Class<? extends CaptureActivity> captureScreen, Class<? extends ExtractActivity<?>> extractScreen) {
        this.captureScreen = captureScreen;
        this.extractScreen = extractScreen;
    }

    /** Sets the subclass's injected fields (Injector.inject), before the screen is created. */
    protected abstract void inject();

    protected abstract IParameters getParameters();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inject();
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, captureScreen), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, extractScreen)
                    .putExtra(CaptureActivity.EXTRA_IMAGE_ID, data.getStringExtra(CaptureActivity.EXTRA_IMAGE_ID))
                    .putExtra(ExtractActivity.EXTRA_PARAMETERS, getParameters()), EXTRACT);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }
}
