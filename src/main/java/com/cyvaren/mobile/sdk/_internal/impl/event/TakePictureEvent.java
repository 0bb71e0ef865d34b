package com.cyvaren.mobile.sdk._internal.impl.event;

/**
 * Asks the camera to take a still picture.
 */
public class TakePictureEvent {
}
