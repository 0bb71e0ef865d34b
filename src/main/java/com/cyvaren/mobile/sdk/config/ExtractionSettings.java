// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.config;

/** The extraction settings ExtractionModule configures the image perfector with; no member of it is called. */
public class ExtractionSettings {
}
