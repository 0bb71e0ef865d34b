/*
 * Reads ID fields from a decoded barcode string. findFields builds a slash-joined ID type key,
 * passes the text and the key to the barcode parser, and turns each returned name/value pair into
 * a DataField. isCompatible checks the same key without a module, so a caller can test for support
 * before extracting. Parser failures are raised as KmcRuntimeException, with the error code chosen
 * from the parser's own code.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.barcodeparser.BarcodeParser;
import com.cyvaren.mobile.barcodeparser.BarcodeParserException;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRepository;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BarcodeDataExtractor implements IdFieldRepository {
	private final BarcodeParser barcodeParser = new BarcodeParser();

	@Inject
	BarcodeDataExtractor() {
	}

	@Override
	public List<DataField> findFields(String region, String country, String module, String text) {
		// The key joins the three parts with "/": for example "A", "B" and "C" give "A/B/C".
		String idType = region + "/" + country + "/" + module;

		try {
			Map<String, String> nameValues = barcodeParser.parse(text, idType);
			return toDataFields(nameValues);
		}
		catch (BarcodeParserException e) {
			// Parser code 3 becomes the encrypted-barcode error, and every other code becomes the
			// invalid-barcode error; in both cases the parser exception is kept as the cause.
			if (e.getCode() == 3) {
				throw new KmcRuntimeException(ErrorInfo.KMC_CL_ENCRYPTED_BARCODE_STRING, e);
			}
			else {
				throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_BARCODE_STRING, e);
			}
		}
	}

	@Override
	public boolean isCompatible(String region, String country) {
		// The trailing slash means "A" and "B" are checked as the prefix "A/B/".
		String idPrefix = region + "/" + country + "/";
		return barcodeParser.hasBarcode(idPrefix);
	}

	private static List<DataField> toDataFields(Map<String, String> nameValues) {
		// The list is presized to the map, and its order follows the map's iteration order.
		List<DataField> fields = new ArrayList<DataField>(nameValues.size());

		for (Map.Entry<String, String> e : nameValues.entrySet()) {
			DataField field = toDataField(e.getKey(), e.getValue());
			fields.add(field);
		}

		return fields;
	}

	private static DataField toDataField(String name, String value) {
		// The parser returns only names and values, so each field gets confidence 1.0 and an
		// undefined location.
		return new DataField(name, value, 1.0, FieldLocation.UNDEFINED);
	}
}
