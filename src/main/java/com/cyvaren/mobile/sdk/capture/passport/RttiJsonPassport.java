// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * Reads a RTTI server's answer into a Passport (the RTTI binding of IPassportDeserializer).
 */
public class RttiJsonPassport implements IPassportDeserializer {
    @Inject
    IJsonExactionHelper jsonExactionHelper;
}
