/*
 * Runtime-visible annotation with three int ids; titleTextRes is mandatory, while primaryTextRes
 * and secondaryTextRes default to fixed values.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LocalizedText {
    int primaryTextRes() default 2131821582;

    int secondaryTextRes() default 2131821540;

    int titleTextRes();
}
