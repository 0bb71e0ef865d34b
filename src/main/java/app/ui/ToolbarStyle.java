/*
 * Runtime annotation of icon, label and hint styles; only iconStyle must be supplied.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ToolbarStyle {
    int iconStyle();
    
    int labelStyle() default 2131821524;
    
    int hintStyle() default 2131821556;
}
