// Stands in for Otto's @Produce (com.squareup.otto.Produce), kept with the Bus stand-in (see Bus.java).
package com.squareup.otto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a no-argument method whose result {@link Bus} hands to each new subscriber of that type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Produce {
}
