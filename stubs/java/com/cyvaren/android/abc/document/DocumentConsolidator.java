// Stands in for the vendor's document consolidator (com.cyvaren.android.abc.document.DocumentConsolidator),
// from a library no registry serves. Its merge rules are not rebuilt: the merged document has each
// field name once, from the document that gives it the higher confidence (the first on a tie).
package com.cyvaren.android.abc.document;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentConsolidator {
	public Document mergeDocument(Document first, Document second) {
		Map<String, Field> byName = new LinkedHashMap<>();
		for (Document document : new Document[] {first, second})
			for (Field field : document.getFields()) {
				Field kept = byName.get(field.getName());
				if (kept == null || field.getConfidence() > kept.getConfidence()) byName.put(field.getName(), field);
			}
		Document merged = new Document();
		merged.addPage(0, 1, 1);
		for (Field field : byName.values()) merged.addField(0, field.getLocation(), field.getName(), field.getValue(), field.getConfidence());
		return merged;
	}
}
