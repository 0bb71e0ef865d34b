/*
 * Supplies the IIdExtractor used for ID extraction.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

public interface IdExtractorProvider {
    IIdExtractor getExtractor();
}
