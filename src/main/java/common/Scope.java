package common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A scope annotation (like javax.inject.Singleton): one instance per component that declares it. */
@javax.inject.Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Scope {
}
