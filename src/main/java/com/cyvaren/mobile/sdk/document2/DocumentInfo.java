package com.cyvaren.mobile.sdk.document2;

/**
 * All getters return String except getAge, a primitive int (an absent age cannot be null), and getJurisdiction.
 */
public interface DocumentInfo {
	String getAddressLine1();

	String getAddressLine2();

	int getAge();

	String getCity();

	String getCountry();

	String getHeight();

	String getDateOfBirth();

	String getDocumentNumber();

	String getDocumentType();

	String getEndorsements();

	String getExpirationDate();

	String getGivenNames();

	String getEyeColor();

	String getIdentifier();

	Jurisdiction getJurisdiction();

	String getLicenseClass();

	String getIssueDate();

	String getIssuingAuthority();

	String getPhotoId();

	String getPostalCode();

	String getSignature();

	String getState();

	String getSurname();

	String getVersion();
}
