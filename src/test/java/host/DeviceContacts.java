package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for a host service, the device's contacts provider (authority com.android.contacts),
 * which Robolectric lacks: its phone table (ContactsContract.CommonDataKinds.Phone) holds one row per
 * number, with the contact's id, display name, has-phone-number flag and normalized number (data4).
 * A query gives the columns asked, sorted by display name, and honours the selection "contact_id = ?".
 * The driver registers it (AppDriver action `contact NAME NUMBER`); rows live in memory.
 */
public final class DeviceContacts extends ContentProvider {
	private final List<String[]> phones = new ArrayList<>(); // contact_id, display_name, data4

	/** The address book gets NAME with NUMBER (the same name: one more number of that contact). */
	public void add(String name, String number) {
		String id = phones.stream().filter(p -> p[1].equals(name)).map(p -> p[0]).findFirst()
				.orElse(String.valueOf(phones.stream().map(p -> p[0]).distinct().count() + 1));
		phones.add(new String[] {id, name, number});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) return null;
		MatrixCursor cursor = new MatrixCursor(projection);
		List<String[]> rows = new ArrayList<>(phones);
		rows.sort(Comparator.comparing(p -> p[1]));
		for (String[] phone : rows) {
			if ("contact_id = ?".equals(selection) && !phone[0].equals(args[0])) continue;
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				switch (projection[i]) {
					case "contact_id": row[i] = Long.parseLong(phone[0]); break;
					case "display_name": row[i] = phone[1]; break;
					case "has_phone_number": row[i] = 1; break;
					case "data1": case "data4": row[i] = phone[2]; break;
					default: row[i] = null;
				}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException("read only");
	}
}
