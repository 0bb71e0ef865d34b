// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.Person;
import com.cyvaren.mobile.sdk.capture.WorkflowActivity;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;

/**
 * The ID workflow: the ID capture screen, then the ID extraction screen with IdParameters.
 */
public class IdWorkflowActivity extends WorkflowActivity {
    @Inject
    Person base64Decoder;

    public IdWorkflowActivity() {
        super(IdCaptureActivity.class, IdExtractActivity.class);
    }

    @Override
    protected void inject() {
        Injector.getInjector(this).inject(this);
    }

    @Override
    protected IParameters getParameters() {
        Injector injector = Injector.getInjector(this);
        return IdParameters_Factory.create(p -> p.extractionParameters = injector.getExtractionParameters()).get();
    }
}
