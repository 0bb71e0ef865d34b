/*
 * Writes a provided IJsonExactionHelper into the jsonExactionHelper field of an RttiJsonBill;
 * injectMembers guards against a null target, while the static inject_jsonExactionHelper skips
 * that guard.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RttiJsonBill_MembersInjector implements MembersInjector<RttiJsonBill> {
    private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

    public RttiJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        this.jsonExactionHelperProvider = jsonExactionHelperProvider;
    }

    public static MembersInjector<RttiJsonBill> create(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        return new RttiJsonBill_MembersInjector(jsonExactionHelperProvider);
    }

    @Override
    public final void injectMembers(RttiJsonBill instance) {
        // Throwing before calling get means no helper is created for a null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.jsonExactionHelper = this.jsonExactionHelperProvider.get();
        }
    }

    /**
     * Each call asks the provider again, so repeated injection can replace the field with a
     * different helper if the provider returns a new one.
     */
    public static void inject_jsonExactionHelper(RttiJsonBill instance, Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        instance.jsonExactionHelper = jsonExactionHelperProvider.get();
    }
}
