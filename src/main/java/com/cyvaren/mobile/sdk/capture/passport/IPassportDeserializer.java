// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.passport;

/**
 * The part that reads a passport extraction's answer into a Passport (RTTI, KTA or on-device).
 */
public interface IPassportDeserializer {
}
