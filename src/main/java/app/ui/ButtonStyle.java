/*
 * Runtime-retained annotation holding three required integer resources, readable through
 * reflection.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ButtonStyle {
    int primaryRes();
    
    int secondaryRes();
    
    int tertiaryRes();
}
