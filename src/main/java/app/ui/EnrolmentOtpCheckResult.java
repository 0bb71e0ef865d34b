/*
 * Holds the server's verdict on the typed code as a status, OK or KO, with an optional error
 * message. Both fields stay null until their setters run.
 */
package app.ui;

import java.io.Serializable;

/** The server's check of the typed enrolment code (EnrolmentResponseHandler's otpCheckResult). */
public class EnrolmentOtpCheckResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum OtpStatus { OK, KO }

    private OtpStatus status;
    private String errorMessage;

    public OtpStatus getStatus() { return status; }
    public void setStatus(OtpStatus status) { this.status = status; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
