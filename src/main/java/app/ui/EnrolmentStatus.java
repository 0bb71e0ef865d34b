package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable enrolment state; this constructor runs only on direct creation, not when Java
 * deserialization reads an object back.
 */
public class EnrolmentStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private Boolean isEnrolled; 
    private Boolean isIncompleteEnrolment; 
	private String validationTransactionId;
    private OtpAvailability otpAvailabilityResult; 
    private String pendingDeviceName, pushToken;
    private ArrayList<EnrolledDevice> otherEnrolmentsForUser; 

	public EnrolmentStatus() {
		// Both flags start as Boolean.FALSE, since valueOf returns TRUE only for "true", ignoring
		// case.
		isEnrolled = Boolean.valueOf("");
		isIncompleteEnrolment = Boolean.valueOf("");
		validationTransactionId = null;
		otpAvailabilityResult = null;
		otherEnrolmentsForUser = new ArrayList<EnrolledDevice>();
		// pushToken is not set here and starts null, like the other strings.
		pendingDeviceName = null;
	}
	/**
	 * @return the isEnrolled
	 */
	public Boolean isIsEnrolled() {
		// May return null once setIsEnrolled(null) is called; unboxing that would throw
		// NullPointerException.
		return isEnrolled;
	}
	/**
	 * @param isEnrolled the isEnrolled to set
	 */
	public void setIsEnrolled(Boolean isEnrolled) {
		this.isEnrolled = isEnrolled;
	}
	/**
	 * @param isIncompleteEnrolment the isIncompleteEnrolment to set
	 */
	public void setIsIncompleteEnrolment(Boolean isIncompleteEnrolment) {
		this.isIncompleteEnrolment = isIncompleteEnrolment;
	}
	/**
	 * @return the validationTransactionId
	 */
	public String getValidationTransactionId() {
		return validationTransactionId;
	}
	/**
	 * @param validationTransactionId the validationTransactionId to set
	 */
	public void setValidationTransactionId(String validationTransactionId) {
		this.validationTransactionId = validationTransactionId;
	}
	/**
	 * @return the otpAvailabilityResult
	 */
	public OtpAvailability getOtpAvailabilityResult() {
		return otpAvailabilityResult;
	}
	/**
	 * @param otpAvailabilityResult the otpAvailabilityResult to set
	 */
	public void setOtpAvailabilityResult(OtpAvailability otpAvailabilityResult) {
		this.otpAvailabilityResult = otpAvailabilityResult;
	}
	/**
	 * @return the otherEnrolmentsForUser
	 */
	public ArrayList<EnrolledDevice> getOtherEnrolmentsForUser() {
		// The live list is returned; callers adding devices change this object.
		return otherEnrolmentsForUser;
	}
	/**
	 * @param otherEnrolmentsForUser the otherEnrolmentsForUser to set
	 */
	public void setOtherEnrolmentsForUser(
			ArrayList<EnrolledDevice> otherEnrolmentsForUser) {
		this.otherEnrolmentsForUser = otherEnrolmentsForUser;
	}
	/**
	 * @return the pendingDeviceName
	 */
	public String getPendingDeviceName() {
		return pendingDeviceName;
	}
	/**
	 * @param pendingDeviceName the pendingDeviceName to set
	 */
	public void setPendingDeviceName(String pendingDeviceName) {
		this.pendingDeviceName = pendingDeviceName;
	}
	/**
	 * @return the isIncompleteEnrolment
	 */
	public Boolean getIsIncompleteEnrolment() {
		// Starts as FALSE but may be null after a setter call; check it before unboxing.
		return isIncompleteEnrolment;
	}
	/**
	 * @return the pushToken
	 */
	public String getPushToken() {
		return pushToken;
	}
	/**
	 * @param pushToken the pushToken to set
	 */
	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}
}
