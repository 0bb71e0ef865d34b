/*
 * Serializable holder for an enrollment flow: a function code, three links for the
 * already-enrolled, failed and successful outcomes, and a tutorial. The constructor sets all five,
 * and each has a setter. The nested enum pairs each enrollment outcome with an integer result code
 * and maps a code back to its constant.
 */
package app.ui;

import java.io.Serializable;

public class EnrollmentConfig implements Serializable
{
    // region Constructor

    public EnrollmentConfig(String functionCode, LinkItem linkAlreadyEnrolled, LinkItem linkEnrollNotOK, LinkItem linkEnrollOK, Tutorial tutorial) {
        this.functionCode = functionCode;
        this.linkAlreadyEnrolled = linkAlreadyEnrolled;
        this.linkEnrollNotOK = linkEnrollNotOK;
        this.linkEnrollOK = linkEnrollOK;
        this.tutorial = tutorial;
    }

    // endregion

    // region Properties

    private String functionCode;
    private LinkItem linkAlreadyEnrolled;
    private LinkItem linkEnrollNotOK;
    private LinkItem linkEnrollOK;
    private Tutorial tutorial;

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public LinkItem getLinkAlreadyEnrolled() {
        return linkAlreadyEnrolled;
    }

    public void setLinkAlreadyEnrolled(LinkItem linkAlreadyEnrolled) {
        this.linkAlreadyEnrolled = linkAlreadyEnrolled;
    }

    public LinkItem getLinkEnrollNotOK() {
        return linkEnrollNotOK;
    }

    public void setLinkEnrollNotOK(LinkItem linkEnrollNotOK) {
        this.linkEnrollNotOK = linkEnrollNotOK;
    }

    public LinkItem getLinkEnrollOK() {
        return linkEnrollOK;
    }

    public void setLinkEnrollOK(LinkItem linkEnrollOK) {
        this.linkEnrollOK = linkEnrollOK;
    }

    public Tutorial getTutorial() {
        return tutorial;
    }

    public void setTutorial(Tutorial tutorial) {
        this.tutorial = tutorial;
    }

// endregion

    // region Inner Types

    public enum EnrollResultCode
    {
        CANCEL(1000),
        ALREADY_ENROLLED(2000),
        ENROLLED(3000),
        NOT_ENROLLED(4000),
        ERROR(5000);
        /**
         * The codes are spaced by 1000, from 1000 for CANCEL to 5000 for ERROR.
         */
        public int resultCode;

        EnrollResultCode(int code) {
            this.resultCode = code;
        }

        /**
         * Linear search over values(). For example, 3000 returns ENROLLED, while a code with no
         * match, such as 0, returns null, so callers must check for null.
         */
        public static EnrollResultCode fromResultCode(int code)
        {
            for (EnrollResultCode c : values())
            {
                if (code == c.resultCode)
                {
                    return c;
                }
            }
            return null;
        }
    }

    // endregion

}
