/*
 * Builds a fixed list of ID DataFields from barcode text for the US region. findFields rejects any
 * other region, parses the text once into a DocumentInfo, and then calls one add method per output
 * field in a set order. Each add method takes its output name from the injected field-name
 * convention and its value from a DocumentInfo getter. Date fields pass through the DateFormatter,
 * address parts are both combined and kept separately, and the document state is turned into a
 * name where possible; every field has confidence 1.0 and an undefined location.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository;
import com.cyvaren.mobile.sdk.document2.DocumentInfo;
import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class UsIdDataExtractor implements IdFieldRepository {
	/**
	 * Parses the raw text into the DocumentInfo that every add method reads; the constructor
	 * ensures it is non-null.
	 */
	private final DocumentInfoProvider aamvaParser;
	/**
	 * Supplies every output field name, so renaming an output field is done in the convention, not
	 * here.
	 */
	private final IIdFieldNameConvention fieldNameConvention;
	/**
	 * Used only for the three date fields, through addFormattedDate.
	 */
	private final DateFormatter dateFormatter;

	@Override
	public List<DataField> findFields(String region, String country, String module, String text) {
		// equals is called on the argument, so a null region throws NullPointerException rather
		// than IllegalArgumentException. Country and module are never read.
		if (!region.equals(IdRegion.US.getRegionName())) {
			throw new IllegalArgumentException("Only IdRegion.US is supported");
		}

		// The text is parsed once, and every add method below reads this same DocumentInfo.
		DocumentInfo documentInfo = aamvaParser.findDocumentInfo(text);

		// The list follows the order of the calls below, so moving a call moves its field. Each
		// call adds one field whatever its value, except addAddressLines, which adds three, for 24
		// fields in all.
		ArrayList<DataField> fields = new ArrayList<DataField>();
		addLastName(fields, documentInfo);
		addFirstName(fields, documentInfo);
		addMiddleName(fields, documentInfo);
		addNameSuffix(fields, documentInfo);
		addAddressLines(fields, documentInfo);
		addCity(fields, documentInfo);
		addState(fields, documentInfo);
		addZip(fields, documentInfo);
		addDateOfBirth(fields, documentInfo);
		addDateOfExpiration(fields, documentInfo);
		addDateOfIssue(fields, documentInfo);
		addHair(fields, documentInfo);
		addEyes(fields, documentInfo);
		addHeight(fields, documentInfo);
		addWeight(fields, documentInfo);
		addGender(fields, documentInfo);
		addIdClass(fields, documentInfo);
		addIdNumber(fields, documentInfo);
		addCountry(fields, documentInfo);
		addCountryShort(fields, documentInfo);
		addDocumentType(fields, documentInfo);
		addDocumentState(fields, documentInfo);

		return fields;
	}

	@Override
	public boolean isCompatible(String region, String country) {
		// Only the region is compared, so any country is accepted for US; a null region throws
		// NullPointerException.
		return region.equals(IdRegion.US.getRegionName());
	}

	@Inject
	public UsIdDataExtractor(DocumentInfoProvider aamvaParser, IIdFieldNameConvention convention, DateFormatter dateFormatter) {
		if (aamvaParser == null) {
			throw new IllegalArgumentException("aamvaParser cannot be null");
		}
		this.aamvaParser = aamvaParser;

		if (convention == null) {
			throw new IllegalArgumentException("convention cannot be null");
		}
		this.fieldNameConvention = convention;

		if (dateFormatter == null) {
			throw new IllegalArgumentException("dateFormatter cannot be null");
		}
		this.dateFormatter = dateFormatter;
	}

	private void addNameSuffix(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getNameSuffixFieldName();
		fields.add(new DataField(fieldName, documentInfo.getAddressLine1(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addMiddleName(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getMiddleNameFieldName();
		fields.add(new DataField(fieldName, documentInfo.getSurname(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addFirstName(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getFirstNameFieldName();
		fields.add(new DataField(fieldName, documentInfo.getVersion(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addLastName(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getLastNameFieldName();
		fields.add(new DataField(fieldName, documentInfo.getGivenNames(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addAddressLines(List<DataField> fields, DocumentInfo documentInfo) {
		String line1 = documentInfo.getIssuingAuthority();
		String line2 = documentInfo.getEndorsements();
		// For example "A" and "B" give "A B". StringUtils.join writes a null element as an empty
		// string, so "A" and null give "A ", trimmed to "A", and two nulls give "".
		String all = StringUtils.join(new String[] { line1, line2 }, " ").trim();

		// Address1 gets the combined, trimmed text; Address2 and Address3 get the two parts as
		// read, untrimmed and possibly null.
		IIdFieldNameConvention c = fieldNameConvention;
		fields.add(new DataField(c.getAddress1FieldName(), all, 1.0, FieldLocation.UNDEFINED));
		fields.add(new DataField(c.getAddress2FieldName(), line1, 1.0, FieldLocation.UNDEFINED));
		fields.add(new DataField(c.getAddress3FieldName(), line2, 1.0, FieldLocation.UNDEFINED));
	}

	private void addCity(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getCityFieldName();
		fields.add(new DataField(fieldName, documentInfo.getIdentifier(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addState(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getStateFieldName();
		fields.add(new DataField(fieldName, documentInfo.getState(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addZip(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getZipFieldName();
		fields.add(new DataField(fieldName, documentInfo.getSignature(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addDateOfBirth(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getDateOfBirthFieldName();
		addFormattedDate(fields, documentInfo, fieldName, documentInfo.getEyeColor());
	}

	private void addDateOfExpiration(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getDateOfExpirationFieldName();
		addFormattedDate(fields, documentInfo, fieldName, documentInfo.getLicenseClass());
	}

	private void addDateOfIssue(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getDateOfIssueFieldName();
		addFormattedDate(fields, documentInfo, fieldName, documentInfo.getDocumentNumber());
	}

	/**
	 * The three date adders share this method, so every date passes through the same formatter
	 * call before it is stored.
	 */
	private void addFormattedDate(List<DataField> fields, DocumentInfo documentInfo, String fieldName, String date) {
		// The formatter gets the document's country as its region argument plus the whole
		// DocumentInfo, and its return value is stored as is.
		date = dateFormatter.formatDate(date, documentInfo.getCountry(), documentInfo);
		fields.add(new DataField(fieldName, date, 1.0, FieldLocation.UNDEFINED));
	}

	private void addHair(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getHairFieldName();
		fields.add(new DataField(fieldName, documentInfo.getAddressLine2(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addEyes(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getEyesFieldName();
		fields.add(new DataField(fieldName, documentInfo.getCity(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addHeight(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getHeightFieldName();
		fields.add(new DataField(fieldName, documentInfo.getPostalCode(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addWeight(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getWeightFieldName();
		fields.add(new DataField(fieldName, documentInfo.getDateOfBirth(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addGender(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getGenderFieldName();
		fields.add(new DataField(fieldName, documentInfo.getPhotoId(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addIdClass(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getIdClassFieldName();
		fields.add(new DataField(fieldName, documentInfo.getExpirationDate(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addIdNumber(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getIdNumberFieldName();
		fields.add(new DataField(fieldName, documentInfo.getIssueDate(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addCountry(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getCountryFieldName();
		fields.add(new DataField(fieldName, documentInfo.getCountry(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addCountryShort(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getCountryShortFieldName();
		fields.add(new DataField(fieldName, documentInfo.getHeight(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addDocumentType(List<DataField> fields, DocumentInfo documentInfo) {
		String fieldName = fieldNameConvention.getDocumentTypeFieldName();
		fields.add(new DataField(fieldName, documentInfo.getDocumentType(), 1.0, FieldLocation.UNDEFINED));
	}

	private void addDocumentState(List<DataField> fields, DocumentInfo documentInfo) {
		// This reads the same state code as addState, so both fields come from one value.
		String stateCode = documentInfo.getState();
		String stateName = StateNames.getName(stateCode);
		// If StateNames gives no name, the raw code is used, so the value is null only when the
		// code itself is null.
		if (stateName == null) {
			stateName = stateCode;
		}

		String fieldName = fieldNameConvention.getDocumentStateFieldName();
		fields.add(new DataField(fieldName, stateName, 1.0, FieldLocation.UNDEFINED));
	}

}
