/*
 * Injection factory that builds a LicenseDataFactory from three javax.inject Providers. Each get
 * or createLicenseDataFactory call asks every provider for a value once and builds a new
 * LicenseDataFactory. Whether the parser, name-field factory and height formatter are shared
 * between those instances therefore depends on the providers. create is a static shortcut for the
 * constructor.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;
import com.cyvaren.mobile.sdk.document2.ValueResolver;

public final class LicenseDataFactoryProvider implements Factory<LicenseDataFactory> {


    private final Provider<DetailsProvider> parserProvider;

    private final Provider<ProviderFactory> nameFieldsProvider;

    private final Provider<ValueResolver> heightFormatterProvider;

    @Override
    public final LicenseDataFactory get() {
        return createLicenseDataFactory();
    }

    /**
     * Arguments follow the order of the LicenseDataFactory constructor: parser, name-field
     * factory, height formatter.
     */
    public LicenseDataFactoryProvider(
            Provider<DetailsProvider> parserProvider,
            Provider<ProviderFactory> nameFieldsProvider2,
            Provider<ValueResolver> heightFormatterProvider) {
        this.parserProvider = parserProvider;
        nameFieldsProvider = nameFieldsProvider2;
        this.heightFormatterProvider = heightFormatterProvider;
    }

    public final LicenseDataFactory createLicenseDataFactory() {
        return new LicenseDataFactory(
                this.parserProvider.get(),
                this.nameFieldsProvider.get(),
                this.heightFormatterProvider.get());
    }


    public static Factory<LicenseDataFactory> create(
            Provider<DetailsProvider> parserProvider,
            Provider<ProviderFactory> nameFieldsProvider2,
            Provider<ValueResolver> heightFormatterProvider) {
        return new LicenseDataFactoryProvider(parserProvider, nameFieldsProvider2, heightFormatterProvider);
    }
}
