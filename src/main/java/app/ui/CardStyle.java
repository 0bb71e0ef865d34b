/*
 * Runtime annotation of three integer styles; shadowStyle is required, the other two default.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CardStyle {
    int backgroundStyle() default 2131821565;
    
    int borderStyle() default 2131821527;
    
    int shadowStyle();
}
