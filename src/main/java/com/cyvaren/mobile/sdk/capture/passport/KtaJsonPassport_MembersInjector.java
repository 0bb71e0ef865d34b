/*
 * Sets the jsonExactionHelper field of a KtaJsonPassport from a provider. It does this either
 * through an injector built by create or through the static inject_jsonExactionHelper helper.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KtaJsonPassport_MembersInjector implements MembersInjector<KtaJsonPassport> {
    private final Provider<IJsonExactionHelper> jsonExactionHelper;

    public KtaJsonPassport_MembersInjector(Provider<IJsonExactionHelper> provider) {
        this.jsonExactionHelper = provider;
    }

    @Override
    public void injectMembers(KtaJsonPassport ktaJsonPassport) {
        // A null target is rejected with a NullPointerException before the provider is asked for
        // anything.
        if (ktaJsonPassport == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            ktaJsonPassport.jsonExactionHelper = this.jsonExactionHelper.get();
        }
    }

    public static MembersInjector<KtaJsonPassport> create(Provider<IJsonExactionHelper> provider) {
        return new KtaJsonPassport_MembersInjector(provider);
    }

    /**
     * Takes the provider on each call and has no null check, so a null target throws plainly when
     * the field is assigned.
     */
    public static void inject_jsonExactionHelper(KtaJsonPassport ktaJsonPassport, Provider<IJsonExactionHelper> provider) {
        ktaJsonPassport.jsonExactionHelper = provider.get();
    }
}
