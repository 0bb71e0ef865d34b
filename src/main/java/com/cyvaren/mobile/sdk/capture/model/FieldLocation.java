/*
 * Records where a field sits as an origin point and a size, and prints both inside brackets after
 * the word Location.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

public class FieldLocation implements Serializable {
    public final PointDouble origin;
    public final SizeDouble size;

    public FieldLocation(double left, double top, double width, double height) {
        this.origin = new PointDouble(left, top);
        this.size = new SizeDouble(width, height);
    }

    /**
     * Shared placeholder for a field with no known position, where left, top, width and height are
     * all zero.
     */
    public static final FieldLocation UNDEFINED = new FieldLocation(0, 0, 0, 0);

    @Override
    public String toString() {
        return "Location" +
                " [" + origin +
                ",  " + size + "]";
    }
}
