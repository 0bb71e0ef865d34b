package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Supplies an IIdFieldNameConvention that the module binds, through bindFieldNameConvention, from
 * a FieldNameConventionSource.
 */
public final class IdFieldNameConventionFactory implements Uf<IIdFieldNameConvention> {

    private final ExtractionModule module;

    /**
     * Resolved only when a value is requested, never in the constructor.
     */
    private final Xr<FieldNameConventionSource> fieldNameConventionSource;

    public IdFieldNameConventionFactory(
        ExtractionModule module,
        Xr<FieldNameConventionSource> fieldNameConventionSource
    ) {
        this.module = module;
        this.fieldNameConventionSource = fieldNameConventionSource;
    }

    @Override
    public final IIdFieldNameConvention get() {
        return provideIdFieldNameConvention();
    }

    public final IIdFieldNameConvention provideIdFieldNameConvention() {
        // Every call repeats both the lookup and the module call.
        return nul.aUx(
            module.bindFieldNameConvention(
                fieldNameConventionSource.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Uf<IIdFieldNameConvention> create(
        ExtractionModule module,
        Xr<FieldNameConventionSource> fieldNameConventionSource
    ) {
        return new IdFieldNameConventionFactory(module, fieldNameConventionSource);
    }
}
