package app.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Analytics name of a screen: its title and category string resources.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnalyticsScreen {
    int title() default 0;
    int category() default 0;
    // Screens tracked by chapter / sub-chapter / page (the ids AnalyticsTracker.buildScreenView takes) name these instead
    int chapter() default 0;
    int subChapter() default 0;
    int page() default 0;
}
