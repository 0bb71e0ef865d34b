package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Allows the next capture without the tilt a previous capture asks for.
 */
public class TiltResetEvent {
}
