// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import app.ui.Uh;
import app.ui.Xr;

/**
 * Sets PassportExtractor's injected server URLs from their providers.
 */
public final class PassportExtractor_MembersInjector implements Uh<PassportExtractor> {
    private final Xr<String> rttiServerUrl;
    private final Xr<String> ktaServerUrl;

    public PassportExtractor_MembersInjector(Xr<String> rttiServerUrl, Xr<String> ktaServerUrl) {
        this.rttiServerUrl = rttiServerUrl;
        this.ktaServerUrl = ktaServerUrl;
    }

    public static Uh<PassportExtractor> create(Xr<String> rttiServerUrl, Xr<String> ktaServerUrl) {
        return new PassportExtractor_MembersInjector(rttiServerUrl, ktaServerUrl);
    }

    @Override
    public void injectMembers(PassportExtractor instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.rttiServerUrl = rttiServerUrl.get();
        instance.ktaServerUrl = ktaServerUrl.get();
    }
}
