// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets PassportExtractor's injected server URLs from their providers.
 */
public final class PassportExtractor_MembersInjector implements MembersInjector<PassportExtractor> {
    private final Provider<String> rttiServerUrl;
    private final Provider<String> ktaServerUrl;

    public PassportExtractor_MembersInjector(Provider<String> rttiServerUrl, Provider<String> ktaServerUrl) {
        this.rttiServerUrl = rttiServerUrl;
        this.ktaServerUrl = ktaServerUrl;
    }

    public static MembersInjector<PassportExtractor> create(Provider<String> rttiServerUrl, Provider<String> ktaServerUrl) {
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
