// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import javax.inject.Inject;

/**
 * Reads a KTA server's answer into a Bill (the KTA binding of IBillDeserializer).
 */
public class KtaJsonBill implements IBillDeserializer {
    @Inject
    IJsonExactionHelper jsonExactionHelper;
}
