/*
 * Singleton Factory, written as a one-constant enum, that makes a new
 * ProviderModule.LegacyCameraSizeCreator on every get(). create() always returns the same
 * INSTANCE.
 */
package com.cyvaren.mobile.sdk.providers;

import dagger.internal.Factory;

public enum ModuleBuilderFactory implements Factory {

    INSTANCE;

    @Override
    public final Object get() {
        return createModuleBuilder();
    }

    public final ProviderModule.LegacyCameraSizeCreator createModuleBuilder() {
        return new ProviderModule.LegacyCameraSizeCreator();
    }

    public static Factory<ProviderModule.LegacyCameraSizeCreator> create() {
        return ModuleBuilderFactory.INSTANCE;
    }

}
