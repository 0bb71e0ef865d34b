/*
 * Supplies a ValueResolver by passing a HeightFormatter from its provider into the module's
 * bindValueResolver and returning its non-null result.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.document2.ValueResolver;
import com.cyvaren.mobile.sdk.driverlicense.HeightFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdSettingsFactory implements Factory<ValueResolver> {

    private final ExtractionModule module;

    /**
     * The only dependency of this ValueResolver binding; it is requested on every get().
     */
    private final Provider<HeightFormatter> heightFormatter;

    public IdSettingsFactory(
        ExtractionModule module,
        Provider<HeightFormatter> heightFormatter
    ) {
        this.module = module;
        this.heightFormatter = heightFormatter;
    }

    @Override
    public final ValueResolver get() {
        return provideIdSettings();
    }

    public final ValueResolver provideIdSettings() {
        // Throws NullPointerException with the message below if bindValueResolver returns null.
        return Preconditions.checkNotNull(
            module.bindValueResolver(
                heightFormatter.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it stores the arguments and resolves nothing until get().
     */
    public static Factory<ValueResolver> create(
        ExtractionModule module,
        Provider<HeightFormatter> heightFormatter
    ) {
        return new IdSettingsFactory(module, heightFormatter);
    }
}
