package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Posted when a capture session starts.
 */
public class SessionCreateEvent {
}
