// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Allows the next capture without the tilt a previous capture asks for.
 */
public class TiltResetEvent {
}
