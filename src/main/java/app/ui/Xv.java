package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Short name of javax.inject.Singleton: one instance per component. */
@javax.inject.Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Xv {
}
