// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * Reads a RTTI server's answer into a Bill (the RTTI binding of IBillDeserializer).
 */
public class RttiJsonBill implements IBillDeserializer {
    @Inject
    IJsonExactionHelper jsonExactionHelper;
}
