package com.cyvaren.mobile.sdk.capture2;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.cyvaren.mobile.sdk.detection.ReaderSession;

import app.ui.Uf;
import app.ui.Xr;

public final class RelayFactory implements Uf<PageDetectionConstraint> {
    private final Xr<IBus> busProvider;
    private final Xr<ReaderSession> settingsProvider;

    public RelayFactory(Xr<IBus> busProvider, Xr<ReaderSession> settingsProvider) {
        this.busProvider = busProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public PageDetectionConstraint get() {
        return newRelay();
    }

    /**
     * Each call fetches the bus and session again and builds a new PageDetectionConstraint, so
     * this factory never hands out the same instance twice.
     */
    public PageDetectionConstraint newRelay() {
        return new PageDetectionConstraint(busProvider.get(), settingsProvider.get());
    }

    public static Uf<PageDetectionConstraint> create(Xr<IBus> busProvider, Xr<ReaderSession> settingsProvider) {
        return new RelayFactory(busProvider, settingsProvider);
    }
}
