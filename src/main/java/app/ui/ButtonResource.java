/*
 * Runtime-visible annotation holding three int ids; requiredResId must be supplied, the other two
 * have fixed defaults.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ButtonResource {
    int primaryResId() default 2131823689;

    int requiredResId();

    int secondaryResId() default 2131823690;
}
