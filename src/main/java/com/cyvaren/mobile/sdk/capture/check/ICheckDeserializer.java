// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.check;

/**
 * The part that reads a cheque extraction server's answer into a Check (CheckExtractor's result deserializer, RTTI or KTA).
 */
public interface ICheckDeserializer {
}
