/*
 * Carries the ArrayList<LinkEntry> type so Gson can look up an adapter at runtime.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ActionListTypeToken extends TypeToken<ArrayList<LinkEntry>> {
}
