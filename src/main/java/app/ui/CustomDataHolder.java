/*
 * Holds three string-to-string maps and four boolean flags as public mutable state. It can turn
 * the extraData or customFields map into one display string of "key:value" pairs joined by "; ".
 * Both string methods follow the same steps and differ only in which map they read.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CustomDataHolder {
    public final HashMap<String, String> customFields = new HashMap<>();

    public boolean flagQuaternary;
    public boolean flagPrimary;
    public final HashMap<String, String> extraData = new HashMap<>();
    public final HashMap<String, String> tags = new HashMap<>();

    public boolean flagTertiary;
    public boolean flagSecondary;

    public final String extraDataString() {
        HashMap<String, String> extraData = this.extraData;
        // The list is sized to the map so it need not grow, and pair order follows HashMap
        // iteration, so it is unspecified: {a=1, b=2} may give "a:1; b:2" or "b:2; a:1". An empty
        // map gives an empty string.
        Collection arrayList = new ArrayList(extraData.size());
        Iterator it = extraData.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            arrayList.add(key + ':' + value);
        }
        return android.text.TextUtils.join("; ", arrayList);
    }


    public final String customFieldsString() {
        HashMap<String, String> customFields = this.customFields;
        // These are the same steps as extraDataString, applied to customFields instead.
        Collection arrayList = new ArrayList(customFields.size());
        Iterator it = customFields.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            arrayList.add(key + ':' + value);
        }
        return android.text.TextUtils.join("; ", arrayList);
    }
}
