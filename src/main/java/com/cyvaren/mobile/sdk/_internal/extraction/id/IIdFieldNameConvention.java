// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

/**
 * The names an ID document's fields are given (UsIdDataExtractor names each field it fills by it).
 */
public interface IIdFieldNameConvention {
    String getAddress1FieldName();
    String getAddress2FieldName();
    String getAddress3FieldName();
    String getCityFieldName();
    String getCountryFieldName();
    String getCountryShortFieldName();
    String getDateOfBirthFieldName();
    String getDateOfExpirationFieldName();
    String getDateOfIssueFieldName();
    String getDocumentStateFieldName();
    String getDocumentTypeFieldName();
    String getEyesFieldName();
    String getFirstNameFieldName();
    String getGenderFieldName();
    String getHairFieldName();
    String getHeightFieldName();
    String getIdClassFieldName();
    String getIdNumberFieldName();
    String getLastNameFieldName();
    String getMiddleNameFieldName();
    String getNameSuffixFieldName();
    String getStateFieldName();
    String getWeightFieldName();
    String getZipFieldName();
}
