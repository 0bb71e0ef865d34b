/*
 * Merges two DataField lists. Each list is loaded into a single-page Document, the two are
 * combined with DocumentConsolidator, and the result is converted back to DataFields. Every
 * Document created here is disposed in the finally block, including on failure, so callers only
 * ever get plain lists.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.graphics.Rect;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.DocumentConsolidator;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

class DataFieldMerger implements IdFieldMerger {
	@Inject
	DataFieldMerger() {
	}

	@Override
	public List<DataField> mergeFields(List<DataField> first, List<DataField> second) {
		Document doc = null;
		Document doc2 = null;
		Document doc3 = null;

		try {
			// If either list is null, the other is copied unchanged, and two null lists give an
			// empty list.
			if (first == null) {
				return copyFields(second);
			}

			if (second == null) {
				return copyFields(first);
			}

			doc = buildDocument(first);
			doc2 = buildDocument(second);

			DocumentConsolidator mc = new DocumentConsolidator();
			doc3 = mc.mergeDocument(doc, doc2);

			// The return value is computed before finally runs, so the merged fields are read from
			// doc3 before it is disposed.
			return toDataFields(doc3);
		}
		finally {
			// Documents are disposed in reverse order of creation; nulls are skipped for those
			// never built.
			disposeDocument(doc3);
			disposeDocument(doc2);
			disposeDocument(doc);
		}
	}

	private static Document buildDocument(List<DataField> fields) {
		Document doc = new Document();

		try {
			// Every field goes on page 0, the only page added.
			doc.addPage(0, 1, 1);

			for (DataField field : fields) {
				Rect loc = toRect(field);
				int pageIdx = 0;
				// Confidence is narrowed from double to float here.
				doc.addField(pageIdx, loc, field.getName(), field.getObject(), (float)field.getConfidence());
			}

			return doc;
		}
		catch (Throwable t) {
			doc.dispose();
			throw t;
		}
	}

	private static List<DataField> copyFields(List<DataField> fields) {
		return (fields == null) ? new ArrayList<DataField>() : new ArrayList<DataField>(fields);
	}

	private static List<DataField> toDataFields(Document doc) {
		List<DataField> fields = new ArrayList<DataField>(doc.getFields().size());

		for (Field f : doc.getFields()) {
			fields.add(DataField.fromExtractorField(f));
		}

		return fields;
	}

	private static Rect toRect(DataField field) {
		// A null location leaves the rect at all zeros. The casts truncate: origin (10.7, 20.2)
		// with size (30.5, 5.0) gives left 10, top 20, right 41, bottom 25.
		Rect r = new Rect();
		FieldLocation fieldLoc = field.getLocation();

		if (fieldLoc != null) {
			r.left = (int)fieldLoc.origin.x;
			r.top = (int)fieldLoc.origin.y;
			r.right = (int)(fieldLoc.origin.x + fieldLoc.size.width);
			r.bottom = (int)(fieldLoc.origin.y + fieldLoc.size.height);
		}

		return r;
	}

	private static void disposeDocument(Document doc) {
		if (doc != null) {
			doc.dispose();
		}
	}
}
