package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/** A field's top-left corner in image pixels, kept in FieldLocation (which is Serializable). */
public class PointDouble implements Serializable {
    public final double x;
    public final double y;

    public PointDouble(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
