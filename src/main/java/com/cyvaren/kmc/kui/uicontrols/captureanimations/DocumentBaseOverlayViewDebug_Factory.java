package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

public final class DocumentBaseOverlayViewDebug_Factory implements Uf<DocumentBaseOverlayViewDebug> {
    private final Uh<DocumentBaseOverlayViewDebug> membersInjector;

    private final Xr<Context> contextProvider;

    public DocumentBaseOverlayViewDebug_Factory(Uh<DocumentBaseOverlayViewDebug> membersInjector, Xr<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call builds a new DocumentBaseOverlayViewDebug and calls contextProvider.get() again.
     * Nothing here caches the instance.
     */
    @Override
    public final DocumentBaseOverlayViewDebug get() {
        // Creates the view and lets the members injector fill in its dependencies
        return Uk.aUx(this.membersInjector, new DocumentBaseOverlayViewDebug(this.contextProvider.get()));
    }

    /**
     * Only stores both arguments. Nothing is created until get() is called.
     */
    public static Uf<DocumentBaseOverlayViewDebug> create(Uh<DocumentBaseOverlayViewDebug> membersInjector, Xr<Context> contextProvider) {
        return new DocumentBaseOverlayViewDebug_Factory(membersInjector, contextProvider);
    }
}
