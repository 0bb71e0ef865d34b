/*
 * Keeps one IProjectProvider for the whole process: the cache and its lock are static, so every
 * holder instance sees and replaces the same value. The first get fetches the provider from the
 * Injector through the stored application context.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Obtains the local project provider from the injector on first use and keeps it
 * for all later calls.
 */
public class LocalProjectProviderHolder implements Provider<IProjectProvider> {

    private static final Object lock = new Object();

    private static IProjectProvider projectProvider;

    private final WeakReference<Context> contextRef;

    @Inject
    public LocalProjectProviderHolder(Context context) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    public IProjectProvider get() {
        return getProjectProvider();
    }

    public IProjectProvider getProjectProvider() {
        synchronized (lock) {
            // Check and fetch run under the lock, so concurrent first calls fetch only once; after
            // setProjectProvider(null) the next call fetches again.
            if (projectProvider == null) {
                setProjectProvider(Injector.getInjector(contextRef.get()).getLocalProjectProvider());
            }
            return projectProvider;
        }
    }

    public void setProjectProvider(IProjectProvider projectProvider) {
        synchronized (lock) {
            LocalProjectProviderHolder.projectProvider = projectProvider;
        }
    }
}
