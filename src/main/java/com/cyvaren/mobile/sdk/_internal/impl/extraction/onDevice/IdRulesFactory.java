/*
 * Supplies an IdFieldMerger by passing an IdSourceConfig from its provider to the module's
 * bindIdFieldMerger and returning the result after a null check.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdRulesFactory implements Factory<IdFieldMerger> {

    private final ExtractionModule module;

    /**
     * Fetched on every get(); the factory keeps no copy of it.
     */
    private final Provider<IdSourceConfig> idSourceConfig;

    public IdRulesFactory(
        ExtractionModule module,
        Provider<IdSourceConfig> idSourceConfig
    ) {
        this.module = module;
        this.idSourceConfig = idSourceConfig;
    }

    @Override
    public final IdFieldMerger get() {
        return provideIdRules();
    }

    public final IdFieldMerger provideIdRules() {
        // Throws NullPointerException with the message below when the module returns null.
        return Preconditions.checkNotNull(
            module.bindIdFieldMerger(
                idSourceConfig.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it resolves nothing.
     */
    public static Factory<IdFieldMerger> create(
        ExtractionModule module,
        Provider<IdSourceConfig> idSourceConfig
    ) {
        return new IdRulesFactory(module, idSourceConfig);
    }
}
