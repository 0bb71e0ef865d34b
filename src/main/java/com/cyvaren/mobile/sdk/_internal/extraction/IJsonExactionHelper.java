// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction;

/**
 * Reads the fields of an extraction server's JSON answer (KTA or RTTI) for the result deserializers.
 */
public interface IJsonExactionHelper {
}
