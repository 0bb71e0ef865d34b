package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Posted when a preview frame is being taken as the captured image.
 */
public class CapturingFrameEvent {
}
