/*
 * Runtime-visible annotation with three int ids; requiredResId must be given, the secondary and
 * tertiary ids have fixed defaults.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TitleResource {
    int requiredResId();

    int secondaryResId() default 2131821544;

    int tertiaryResId() default 2131821587;
}
