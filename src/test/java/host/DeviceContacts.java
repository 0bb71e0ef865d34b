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
 * number, with the contact's id, display name, has-phone-number flag and normalized number (data4); its
 * e-mail table (CommonDataKinds.Email) one row per address (data1); its contacts table (Contacts, or one
 * contact: its id ends the URI, as the contact picker answers) one row per contact (_id, display name, flag).
 * A query gives the columns asked (none: the table's), sorted by display name, and honours the selection
 * "contact_id = ?". The driver registers it (AppDriver action `contact NAME NUMBER|EMAIL`); rows live in memory.
 */
public final class DeviceContacts extends ContentProvider {
	private final List<String[]> phones = new ArrayList<>(); // contact_id, display_name, data4
	private final List<String[]> emails = new ArrayList<>(); // contact_id, display_name, data1

	/** The address book gets NAME with NUMBER, or with that e-mail address (it holds an @) (the same name: one more of that contact). */
	public void add(String name, String value) {
		List<String[]> all = new ArrayList<>(phones);
		all.addAll(emails);
		String id = all.stream().filter(p -> p[1].equals(name)).map(p -> p[0]).findFirst()
				.orElse(String.valueOf(all.stream().map(p -> p[0]).distinct().count() + 1));
		(value.contains("@") ? emails : phones).add(new String[] {id, name, value});
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		boolean people = uri.getPathSegments().indexOf("contacts") == 0;
		List<String[]> rows = new ArrayList<>();
		if (people) // each contact once, with or without a number
			for (List<String[]> table : List.of(phones, emails))
				for (String[] data : table) if (rows.stream().noneMatch(p -> p[0].equals(data[0]))) rows.add(new String[] {data[0], data[1], null});
		if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) rows.addAll(phones);
		else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) rows.addAll(emails);
		else if (!people) return null;
		if (projection == null)
			projection = people ? new String[] {"_id", "display_name", "has_phone_number"} : new String[] {"contact_id", "display_name", "has_phone_number", "data1"};
		MatrixCursor cursor = new MatrixCursor(projection);
		rows.sort(Comparator.comparing(p -> p[1]));
		for (String[] phone : rows) {
			if ("contact_id = ?".equals(selection) && !phone[0].equals(args[0])) continue;
			if (people && uri.getPathSegments().size() > 1 && !phone[0].equals(uri.getLastPathSegment())) continue;
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				switch (projection[i]) {
					case "_id": row[i] = people ? Long.parseLong(phone[0]) : null; break;
					case "contact_id": row[i] = Long.parseLong(phone[0]); break;
					case "display_name": row[i] = phone[1]; break;
					case "has_phone_number": row[i] = phones.stream().anyMatch(p -> p[0].equals(phone[0])) ? 1 : 0; break;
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
