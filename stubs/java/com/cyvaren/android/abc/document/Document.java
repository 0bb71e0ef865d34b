// Stands in for the vendor's extracted document (com.cyvaren.android.abc.document.Document), from a
// library no registry serves: the pages and fields it is given, kept as given.
package com.cyvaren.android.abc.document;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Document {
	private final List<Field> fields = new ArrayList<>();
	private int pages;

	public void addPage(int index, int width, int height) {
		pages = Math.max(pages, index + 1);
	}

	public void addField(int page, Rect location, String name, String value, float confidence) {
		if (page >= pages) throw new IndexOutOfBoundsException("no page " + page);
		fields.add(new Field(name, value, confidence, new Rect(location)));
	}

	public List<Field> getFields() {
		return fields;
	}

	public void dispose() {
		fields.clear();
	}
}
