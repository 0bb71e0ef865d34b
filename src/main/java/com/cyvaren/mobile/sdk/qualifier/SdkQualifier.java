package com.cyvaren.mobile.sdk.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Qualifier for the SDK's own default binding of a type that an app override may replace. */
@javax.inject.Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkQualifier {
}
