/*
 * Serializable base type with no fields and a fixed serialVersionUID of 1.
 */
package app.ui;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
    private static final long serialVersionUID = 1;
}
