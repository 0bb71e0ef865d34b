// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import app.ui.Inject;

/**
 * The bill workflow: the bill capture screen, then the bill extraction screen, which it hands the
 * captured image's key and its parameters (from BillCaptureModule). The extraction screen's
 * result, or the capture screen's error result, is the workflow's result.
 */
public class BillWorkflowActivity extends Activity {
    private static final int CAPTURE = 1;
    private static final int EXTRACT = 2;

    @Inject
    IParameters parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, BillCaptureActivity.class), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, BillExtractActivity.class)
                    .putExtra(CaptureActivity.EXTRA_IMAGE_ID, data.getStringExtra(CaptureActivity.EXTRA_IMAGE_ID))
                    .putExtra(ExtractActivity.EXTRA_PARAMETERS, parameters), EXTRACT);
        } else {
            setResult(resultCode, data);
            finish();
        }
    }
}
