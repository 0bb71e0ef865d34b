/*
 * Sets the jsonExactionHelper field of a KtaJsonBill from a provider, for objects Dagger does not
 * construct itself; injectMembers checks for null, while the static inject_jsonExactionHelper
 * writes the field directly.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KtaJsonBill_MembersInjector implements MembersInjector<KtaJsonBill> {
    private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

    public KtaJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        this.jsonExactionHelperProvider = jsonExactionHelperProvider;
    }

    public static MembersInjector<KtaJsonBill> create(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        return new KtaJsonBill_MembersInjector(jsonExactionHelperProvider);
    }

    @Override
    public final void injectMembers(KtaJsonBill instance) {
        // Null is rejected before the provider is touched, so a bad call does not create a helper.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.jsonExactionHelper = this.jsonExactionHelperProvider.get();
        }
    }

    /**
     * This form has no null check, and it asks the provider for a helper on every call.
     */
    public static void inject_jsonExactionHelper(KtaJsonBill instance, Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
        instance.jsonExactionHelper = jsonExactionHelperProvider.get();
    }
}
