package app.ui;

import java.io.Serializable;

/**
 * The tutorial shown before a push enrolment (EnrollmentConfig): its title and text.
 */
public class Tutorial implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String tutorialTitle;
    private final String tutorialText;

    public Tutorial(String tutorialTitle, String tutorialText) {
        this.tutorialTitle = tutorialTitle;
        this.tutorialText = tutorialText;
    }

    public String getTutorialTitle() {
        return tutorialTitle;
    }

    public String getTutorialText() {
        return tutorialText;
    }
}
