package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Drops the frames kept for a capture.
 */
public class CaptureResetEvent {
}
