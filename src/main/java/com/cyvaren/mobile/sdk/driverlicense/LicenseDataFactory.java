/*
 * Turns raw barcode text into a DocumentInfo. findDocumentInfo parses the text and takes the
 * subfile body as the description. It builds name fields from that body through the
 * ProviderFactory and its RegionProvider, splits the body into lines, and wraps everything in a
 * DriverLicenseData.
 */
package com.cyvaren.mobile.sdk.driverlicense;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.document2.DetailsProvider;
import com.cyvaren.mobile.sdk.document2.DocumentInfo;
import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;
import com.cyvaren.mobile.sdk.document2.ProductInfo;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;
import com.cyvaren.mobile.sdk.document2.RegionInfo;
import com.cyvaren.mobile.sdk.document2.ValueResolver;

public class LicenseDataFactory implements DocumentInfoProvider{
    private final DetailsProvider parser;
    private final ProviderFactory nameFieldsFactory;
    private final ValueResolver heightFormatter;

    @Inject
    public LicenseDataFactory(final DetailsProvider parser_, final ProviderFactory nameFieldsFactory_, final ValueResolver heightFormatter_) {
        parser = parser_;
        nameFieldsFactory = nameFieldsFactory_;
        heightFormatter = heightFormatter_;
    }

    @Override
    public DocumentInfo findDocumentInfo(final String document_) {
        // When AamvaParser is the DetailsProvider, details_ is the injected parser itself, so a
        // later call here rewrites the values an earlier DriverLicenseData reads through its
        // ProductInfo.
        final ProductInfo details_ = parser.findDetails(document_);
        final String description_ = details_.getDescription();
        final RegionInfo nameFields_ = nameFieldsFactory.createProvider(details_, description_).findRegion(description_);
        final String[] lines_ = description_.split("\n");
        return new DriverLicenseData(lines_, nameFields_, details_, heightFormatter);
    }
}
