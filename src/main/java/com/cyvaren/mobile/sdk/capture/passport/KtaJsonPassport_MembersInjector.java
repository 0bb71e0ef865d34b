package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import app.ui.Uh;
import app.ui.Xr;

public final class KtaJsonPassport_MembersInjector implements Uh<KtaJsonPassport> {
    private final Xr<IJsonExactionHelper> jsonExactionHelper;

    /**
     * Only the source is kept. Nothing is fetched until injectMembers runs.
     */
    public KtaJsonPassport_MembersInjector(Xr<IJsonExactionHelper> provider) {
        this.jsonExactionHelper = provider;
    }

    @Override
    public void injectMembers(KtaJsonPassport ktaJsonPassport) {
        // A null target fails fast instead of being skipped.
        if (ktaJsonPassport == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            ktaJsonPassport.jsonExactionHelper = this.jsonExactionHelper.get();
        }
    }

    public static Uh<KtaJsonPassport> create(Xr<IJsonExactionHelper> provider) {
        return new KtaJsonPassport_MembersInjector(provider);
    }

    /**
     * Fetches from the given source on each call and does not check the target for null.
     */
    public static void inject_jsonExactionHelper(KtaJsonPassport ktaJsonPassport, Xr<IJsonExactionHelper> provider) {
        ktaJsonPassport.jsonExactionHelper = provider.get();
    }
}
