package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Screen-tracking tag read by ScreenTracker at runtime: firstRes is the screen name, secondRes the
 * space and thirdRes the subspace (string resources).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SectionStyle {
    int firstRes();

    int secondRes();

    int thirdRes();
}
