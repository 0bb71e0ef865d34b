package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.document2.ValueResolver;
import com.cyvaren.mobile.sdk.driverlicense.HeightFormatter;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Despite its name, this supplies a ValueResolver, which the module builds from a HeightFormatter.
 */
public final class IdSettingsFactory implements Uf<ValueResolver> {

    private final ExtractionModule module;

    private final Xr<HeightFormatter> heightFormatter;

    public IdSettingsFactory(
        ExtractionModule module,
        Xr<HeightFormatter> heightFormatter
    ) {
        this.module = module;
        this.heightFormatter = heightFormatter;
    }

    @Override
    public final ValueResolver get() {
        return provideIdSettings();
    }

    public final ValueResolver provideIdSettings() {
        // Each call obtains the HeightFormatter again before the module runs. Nothing is stored
        // between calls.
        return nul.aUx(
            module.bindValueResolver(
                heightFormatter.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Uf<ValueResolver> create(
        ExtractionModule module,
        Xr<HeightFormatter> heightFormatter
    ) {
        return new IdSettingsFactory(module, heightFormatter);
    }
}
