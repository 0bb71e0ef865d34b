package app.ui;

import java.io.Serializable;

/**
 * The registration's answer (EnrolmentResponseHandler): the secret key the server encrypted with
 * this device's public key, its hash, and the check of the typed enrolment code.
 */
public class EnrolmentResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String secretKey;
    private String secretKeyHash;
    private EnrolmentOtpCheckResult otpCheckResult;

    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getSecretKeyHash() { return secretKeyHash; }
    public void setSecretKeyHash(String secretKeyHash) { this.secretKeyHash = secretKeyHash; }
    public EnrolmentOtpCheckResult getOtpCheckResult() { return otpCheckResult; }
    public void setOtpCheckResult(EnrolmentOtpCheckResult otpCheckResult) { this.otpCheckResult = otpCheckResult; }
}
