/*
 * Service callback that receives a list of PhoneRecord entries together with a group name.
 */
package app.ui;

import java.util.ArrayList;

public interface ContactsCallback extends ServiceCallback {
    void onContacts(ArrayList<PhoneRecord> phoneRecords, String groupName);
}
