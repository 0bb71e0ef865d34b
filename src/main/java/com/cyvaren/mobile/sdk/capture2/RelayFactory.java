/*
 * Creates PageDetectionConstraint instances for injection from a bus and a ReaderSession, each
 * taken fresh from its provider on every get call.
 */
package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk.detection.ReaderSession;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RelayFactory implements Factory<PageDetectionConstraint> {
    private final Provider<IBus> busProvider;
    /**
     * Supplies the ReaderSession passed to the constraint as its second argument.
     */
    private final Provider<ReaderSession> settingsProvider;

    public RelayFactory(Provider<IBus> busProvider, Provider<ReaderSession> settingsProvider) {
        this.busProvider = busProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PageDetectionConstraint get() {
        return newRelay();
    }

    public PageDetectionConstraint newRelay() {
        // Both providers are asked in this order on each call, so a new constraint is built every
        // time.
        return new PageDetectionConstraint(busProvider.get(), settingsProvider.get());
    }

    public static Factory<PageDetectionConstraint> create(Provider<IBus> busProvider, Provider<ReaderSession> settingsProvider) {
        return new RelayFactory(busProvider, settingsProvider);
    }
}
