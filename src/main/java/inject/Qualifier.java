package inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The SDK's name for javax.inject.Named: a qualifier that tells bindings of one type apart by name. */
@javax.inject.Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Qualifier {
    String value() default "";
}
