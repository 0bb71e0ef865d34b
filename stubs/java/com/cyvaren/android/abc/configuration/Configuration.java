// Stands in for the vendor's document-configuration type (com.cyvaren.android.abc.configuration.Configuration),
// from a library no registry serves; the SDK only names it (IdConfigurationProvider), so it holds nothing.
package com.cyvaren.android.abc.configuration;

public class Configuration {
}
