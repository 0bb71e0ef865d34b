/*
 * Builds DocumentBaseOverlayViewDebug instances for Dagger: each get call constructs a new view
 * from the provided Context, then hands it to the stored members injector before returning it.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DocumentBaseOverlayViewDebug_Factory implements Factory<DocumentBaseOverlayViewDebug> {
    /**
     * Runs only after construction, so any fields it sets are not yet available inside the view's
     * constructor.
     */
    private final MembersInjector<DocumentBaseOverlayViewDebug> membersInjector;

    private final Provider<Context> contextProvider;

    public DocumentBaseOverlayViewDebug_Factory(MembersInjector<DocumentBaseOverlayViewDebug> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public final DocumentBaseOverlayViewDebug get() {
        // Creates the view and lets the members injector fill in its dependencies
        return MembersInjectors.injectMembers(this.membersInjector, new DocumentBaseOverlayViewDebug(this.contextProvider.get()));
    }

    /**
     * Returns the new instance typed as Factory, with no setup beyond the constructor.
     */
    public static Factory<DocumentBaseOverlayViewDebug> create(MembersInjector<DocumentBaseOverlayViewDebug> membersInjector, Provider<Context> contextProvider) {
        return new DocumentBaseOverlayViewDebug_Factory(membersInjector, contextProvider);
    }
}
