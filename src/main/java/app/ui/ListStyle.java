/*
 * Runtime annotation of row, divider and footer styles; only rowStyle must be supplied.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ListStyle {
    int rowStyle();
    
    int dividerStyle() default 2131821549;
    
    int footerStyle() default 2131821535;
}
