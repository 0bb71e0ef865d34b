// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.overrides;

/** A caller's own IdTemplateProvider, which ExtractionModule binds in place of the SDK's. */
public interface IdTemplateProviderOverride extends com.cyvaren.mobile.sdk._internal.extraction.id.IdTemplateProvider {
}
