// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.bill;

/**
 * The part that reads a bill extraction server's answer into a Bill (BillExtractor's result deserializer, RTTI or KTA).
 */
public interface IBillDeserializer {
}
