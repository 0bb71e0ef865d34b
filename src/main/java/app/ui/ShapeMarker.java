/*
 * Runtime-retained annotation with three required int values, readable through reflection.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ShapeMarker {
    int priority();
    int order();
    int weight();
}
