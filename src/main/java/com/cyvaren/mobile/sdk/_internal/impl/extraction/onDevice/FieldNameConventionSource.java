// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;

/** The SDK's field names (ExtractionModule's IIdFieldNameConvention): each field is named as its getter. */
public class FieldNameConventionSource implements IIdFieldNameConvention {
    /**
     * These strings are fixed keys, not display labels: IdDataSource.find and
     * IdFieldNameSource.score pair fields by String.equals on the name. Changing the spelling or
     * case here (say "address1") leaves a field still named "Address1" unmatched.
     */
    @Override
    public String getAddress1FieldName() {
        return "Address1";
    }

    @Override
    public String getAddress2FieldName() {
        return "Address2";
    }

    @Override
    public String getAddress3FieldName() {
        return "Address3";
    }

    @Override
    public String getCityFieldName() {
        return "City";
    }

    @Override
    public String getCountryFieldName() {
        return "Country";
    }

    /**
     * A key separate from "Country"; since lookups compare the whole string, a field under one is
     * never returned for the other.
     */
    @Override
    public String getCountryShortFieldName() {
        return "CountryShort";
    }

    /**
     * Only the key is fixed here; nothing in this class decides how the date stored under it is
     * written.
     */
    @Override
    public String getDateOfBirthFieldName() {
        return "DateOfBirth";
    }

    @Override
    public String getDateOfExpirationFieldName() {
        return "DateOfExpiration";
    }

    @Override
    public String getDateOfIssueFieldName() {
        return "DateOfIssue";
    }

    /**
     * "DocumentState" and "State" are distinct keys, so a lookup for the state never yields the
     * document state, or the reverse.
     */
    @Override
    public String getDocumentStateFieldName() {
        return "DocumentState";
    }

    @Override
    public String getDocumentTypeFieldName() {
        return "DocumentType";
    }

    @Override
    public String getEyesFieldName() {
        return "Eyes";
    }

    @Override
    public String getFirstNameFieldName() {
        return "FirstName";
    }

    @Override
    public String getGenderFieldName() {
        return "Gender";
    }

    @Override
    public String getHairFieldName() {
        return "Hair";
    }

    @Override
    public String getHeightFieldName() {
        return "Height";
    }

    /**
     * "IdClass" and "IdNumber" share the "Id" prefix, but whole-string matching keeps them apart.
     */
    @Override
    public String getIdClassFieldName() {
        return "IdClass";
    }

    @Override
    public String getIdNumberFieldName() {
        return "IdNumber";
    }

    @Override
    public String getLastNameFieldName() {
        return "LastName";
    }

    @Override
    public String getMiddleNameFieldName() {
        return "MiddleName";
    }

    @Override
    public String getNameSuffixFieldName() {
        return "NameSuffix";
    }

    @Override
    public String getStateFieldName() {
        return "State";
    }

    /**
     * Like every name here, this is a constant, so each call returns an equal string that callers
     * may compare with equals at any time.
     */
    @Override
    public String getWeightFieldName() {
        return "Weight";
    }

    @Override
    public String getZipFieldName() {
        return "Zip";
    }
}
