/*
 * Supplies an IIdFieldNameConvention by resolving a FieldNameConventionSource and passing it to
 * the module's bindFieldNameConvention; the result is checked for null and returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IdFieldNameConventionFactory implements Factory<IIdFieldNameConvention> {

    private final ExtractionModule module;

    /**
     * The source is requested once per get() call. The factory keeps no reference to what it
     * returns, so repeated calls may yield distinct objects unless the graph scopes them.
     */
    private final Provider<FieldNameConventionSource> fieldNameConventionSource;

    public IdFieldNameConventionFactory(
        ExtractionModule module,
        Provider<FieldNameConventionSource> fieldNameConventionSource
    ) {
        this.module = module;
        this.fieldNameConventionSource = fieldNameConventionSource;
    }

    @Override
    public final IIdFieldNameConvention get() {
        return provideIdFieldNameConvention();
    }

    public final IIdFieldNameConvention provideIdFieldNameConvention() {
        // A null from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
            module.bindFieldNameConvention(
                fieldNameConventionSource.get()
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Static creator; it stores the arguments and resolves nothing.
     */
    public static Factory<IIdFieldNameConvention> create(
        ExtractionModule module,
        Provider<FieldNameConventionSource> fieldNameConventionSource
    ) {
        return new IdFieldNameConventionFactory(module, fieldNameConventionSource);
    }
}
