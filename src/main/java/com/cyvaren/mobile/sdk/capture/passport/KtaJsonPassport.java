// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * Reads a KTA server's answer into a Passport (the KTA binding of IPassportDeserializer).
 */
public class KtaJsonPassport implements IPassportDeserializer {
    @Inject
    IJsonExactionHelper jsonExactionHelper;
}
