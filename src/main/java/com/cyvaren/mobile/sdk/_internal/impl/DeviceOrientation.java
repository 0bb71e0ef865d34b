/*
 * Immutable holder for two orientation flags and the pitch and roll angles.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public class DeviceOrientation {
    public final boolean portrait;
    public final boolean landscape;
    public final float pitch;
    public final float roll;

    /**
     * Arguments are stored in order: the first goes into portrait and the second into landscape.
     */
    public DeviceOrientation(boolean horizontal, boolean vertical, float pitch, float roll) {
        this.portrait = horizontal;
        this.landscape = vertical;
        this.pitch = pitch;
        this.roll = roll;
    }
}
