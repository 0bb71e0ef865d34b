/*
 * Fills the parameters field of a BillWorkflowActivity that was created outside Dagger, taking an
 * IParameters value from the stored provider each time injection runs.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BillWorkflowActivity_MembersInjector implements MembersInjector<BillWorkflowActivity> {
    private final Provider<IParameters> parametersProvider;

    public BillWorkflowActivity_MembersInjector(Provider<IParameters> parametersProvider) {
        this.parametersProvider = parametersProvider;
    }

    public static MembersInjector<BillWorkflowActivity> create(Provider<IParameters> parametersProvider) {
        return new BillWorkflowActivity_MembersInjector(parametersProvider);
    }

    @Override
    public final void injectMembers(BillWorkflowActivity instance) {
        // A null activity is rejected with a NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.parameters = this.parametersProvider.get();
        }
    }

    /**
     * Static form for callers that hold their own provider; unlike injectMembers it has no null
     * check, so a null instance fails with a NullPointerException on the field write.
     */
    public static void inject_parameters(BillWorkflowActivity instance, Provider<IParameters> parametersProvider) {
        instance.parameters = parametersProvider.get();
    }
}
