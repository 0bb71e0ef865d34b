package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/** A field's width and height in image pixels, kept in FieldLocation (which is Serializable). */
public class SizeDouble implements Serializable {
    public final double width;
    public final double height;

    public SizeDouble(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
