/*
 * Runtime annotation of header, message and button styles; only messageStyle has a default.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DialogStyle {
    int headerStyle();
    
    int messageStyle() default 2131821525;
    
    int buttonStyle();
}
