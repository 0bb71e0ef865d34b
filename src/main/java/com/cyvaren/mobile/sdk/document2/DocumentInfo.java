package com.cyvaren.mobile.sdk.document2;

/**
 * All finders return String except findAge, a primitive int, and findResident, a Jurisdiction.
 */
public interface DocumentInfo {
	String getCountry();

	String getState();

	String getDocumentType();

	String findDocumentNumber();

	String findSurname();

	String findGivenName1();

	String findAddressLine1();

	String findAddressLine2();

	String findAddressLine3();

	String findPostalCode();

	String findDateOfBirth();

	String findDateOfExpiration();

	String findDateOfIssue();

	String findLicenseClass();

	String findEyes();

	String findHeight();

	/**
	 * Being an int, an absent age cannot be signalled with null.
	 */
	int findAge();

	Jurisdiction findResident();

	String findAuthority2();

	String findEndorsements();

	String findIdentifier();

	String findSignature();

	String findBitmap();

	String findLocalID();
}
