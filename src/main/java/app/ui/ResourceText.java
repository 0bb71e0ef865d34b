/*
 * Runtime-visible annotation with three int ids; primaryResId must be given, the secondary and
 * tertiary ids have fixed defaults.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceText {
    int primaryResId();

    int secondaryResId() default 2131821534;
    int tertiaryResId() default 2131821574;
}
