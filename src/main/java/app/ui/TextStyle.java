/*
 * Runtime annotation of title, body and caption styles; only bodyStyle must be supplied.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TextStyle {
    int titleStyle() default 2131821522;
    
    int bodyStyle();
    
    int captionStyle() default 2131821551;
}
