package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A runtime annotation
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {}
