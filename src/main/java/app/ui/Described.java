/*
 * Runtime-retained annotation for types, so it can be read through reflection. The strings default
 * to empty, values to an empty array and version to 1.
 */
package app.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Described {

    String key() default "";

    String title() default "";

    String description() default "";

    int[] values() default {};

    int version() default 1;
}
