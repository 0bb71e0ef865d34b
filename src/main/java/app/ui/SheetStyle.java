/*
 * Runtime annotation of overlay, action and dialog styles; only actionStyle has no default.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SheetStyle {
    int overlayStyle() default 2131821567;
    
    int actionStyle();
    
    int dialogStyle() default 2131821526;
}
